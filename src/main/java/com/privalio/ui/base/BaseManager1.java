/*
 * Same request pipeline as BaseManager, but the parameter is a CUserInfoVO1 and getResultWeb posts
 * it with UtilHttp1. executePrivate stores activity, parameter and listener and runs onExecute.
 * getResultWeb returns the parsed reply and signals problems as numeric codes through baseHandler,
 * which maps each code to an IResultListener callback. getUrl shares the process-wide
 * StaticConstant.UrlMap with BaseManager.
 */
package com.privalio.ui.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privalio.config.AppData;
import com.privalio.config.StaticConstant;
import com.privalio.config.UtilGsonTransform;
import com.privalio.ui.data.json.entity.CApiAddressResult;
import com.privalio.ui.data.json.entity.CApiAddressVO;
import com.privalio.ui.data.json.entity.CBaseParam;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.resultListener.IResultListener;
import com.privalio.utils.UtilFileManage;
import com.privalio.utils.UtilHttp;
import com.privalio.utils.UtilHttp1;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务处理基类
 */
public abstract class BaseManager1 extends BaseAbstractManager1 {
	/**
	 * Set by executePrivate before onExecute; the other methods depend on them.
	 */
	public BaseActivity baseActivity;
	public CUserInfoVO1 param;
	public IResultListener resultListener;

	/**
	 * Bound to the constructing thread's Looper. Codes: 100 success, 200 failure text, 300 session
	 * invalid, 400 no reply, 404 null URL, 500 server status, 600 parse error; 500 and 600 both
	 * call onServerError.
	 */
	private Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 100:
				// 成功
				resultListener.onSuccess(bundle.getSerializable("data"));
				break;
			case 200:
				// 数据错误
				resultListener.onFailure(bundle.getString("data"));
				break;
			case 300:
				// 会话失效
				resultListener.onUserInvalid();
				break;
			case 400:
				// 网络连接异常
				resultListener.onNetError();
				break;
			case 404:
				// URL错误
				resultListener.onUrlError();
				break;
			case 500:
				// 系统异常
				resultListener.onServerError();
				break;
			case 600:
				// 内部数据错误
				resultListener.onServerError(); 
				break;
			
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	
	@Override
	public void executePrivate(BaseActivity activity,CUserInfoVO1 param, IResultListener resultListener) {

		// The fields are set before onExecute. Exceptions from onExecute reach the listener as a
		// failure with no text.
		try {
			this.resultListener = resultListener;// 结果
			this.param = param;// 参数
			this.baseActivity = activity;// Activity

			// 开始业务
			onExecute();
		} catch (Exception e) {
			sendDataFailure(new CBaseResult());
		}
	}

	/**
	 * 获取本地缓存的数据
	 * @param url 链接
	 * @return 结果
	 */
	protected CBaseResult getResultLocal(String url, Class clazz) {
		CBaseResult baseResult = null;
		if (param == null) {
			return baseResult;
		}

		return baseResult;
	}

	/**
	 * 访问网络接口
	 * @param url 链接
	 * @return 结果
	 */
	public CBaseResult getResultWeb(String url, Class clazz) {
		CBaseResult baseResult = null;

		// No parameter means no request and no callback; the caller gets null.
		if (param == null) {
			return baseResult;
		}

		// 获取URL
		String urlString = null;
		// A null URL reaches the listener as onUrlError.
		if (url == null) {
			this.baseHandler.sendEmptyMessage(404);
			return baseResult;
		} else {
			urlString = url;
		}

		// 重新获取最新数据
		String result = null;
		// Without a network result stays null and becomes code 400, the same as an empty reply.
		if (isConnection()) {
			result = UtilHttp1.postData(urlString, param);
		}

		try {
			// A parse exception sends 600, which the listener sees as onServerError.
			if (result != null) {
				baseResult = UtilGsonTransform.fromJson(result, clazz);
			} else {
				// 网络连接异常
				this.baseHandler.sendEmptyMessage(400);
			}
		} catch (Exception e) {
			// 数据返回错误，内部错误
			this.baseHandler.sendEmptyMessage(600);
		}
		// "sys_error" sends 500 and "userInvalid" sends 300, but the parsed result is still
		// returned to the caller.
		if (baseResult != null) {
			if ("sys_error".equals(baseResult.getStatusCode())) {
				// 系统异常
				this.baseHandler.sendEmptyMessage(500);
			} else if ("userInvalid".equals(baseResult.getStatusCode())) {
				// 会话失效
				this.baseHandler.sendEmptyMessage(300);
			}
		}
		return baseResult;
	}

	/**
	 * 保存数据到本地缓存
	 * @param url 链接
	 * @param data 数据
	 */
	public void setResultLocal(String url, String data) {
	}

	/**
	 * 发送数据成功
	 *
	 * @param object
	 */
	public  void sendDataSuccess(CBaseResult object) {
		Message msg = new Message();
		msg.what = 100;
		Bundle data = new Bundle();
		// The result is passed as a Serializable, so onSuccess gets it as Object.
		data.putSerializable("data", object);
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}

	/**
	 * 发送数据失败
	 *
	 * @param object
	 */
	public void sendDataFailure(CBaseResult object) {
		Message msg = new Message();
		msg.what = 200;
		Bundle data = new Bundle();
		// Only the status text reaches onFailure.
		data.putString("data", object.getStatusCodeInfo());
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}

	/**
	 * @param url
	 *            URL常量
	 * @return 返回URL
	 */
	private String getUrl(String url) {

		// 获取URL JSON文件
		if (StaticConstant.UrlMap == null) {

			// 访问参数
			CBaseParam paramBase = new CBaseParam();

			// 重新获取最新数据
			String result = null;
			// The address list is requested with a freshly constructed CBaseParam that carries
			// none of the user's data.
			if (isConnection()) {
				result = UtilHttp.postData(AppData.URL_MAP_WEB, paramBase);
			}

			CApiAddressResult apiAddressResult;
			try {
				apiAddressResult = UtilGsonTransform.fromJson(result,
						CApiAddressResult.class);

				// On a non-success reply the cached getApiAddress file is tried, then the built-in
				// AppData.URL_MAP_DEF; a successful reply is written to that cache.
				if (apiAddressResult == null
						|| !"success"
								.equals(apiAddressResult.getStatusCode())) {
					result = UtilFileManage.readSDData(
							AppData.filePath, "getApiAddress");
					apiAddressResult = UtilGsonTransform.fromJson(result,
							CApiAddressResult.class);
					if (apiAddressResult == null
							|| !"success"
									.equals(apiAddressResult.getStatusCode())) {

						result = AppData.URL_MAP_DEF;
						apiAddressResult = UtilGsonTransform.fromJson(
								result, CApiAddressResult.class);
					}

				} else {
					UtilFileManage.writeSDData(AppData.filePath,
							"getApiAddress", result);
				}
			} catch (Exception e) {
				// Any exception during fetch, parse or caching falls back to the built-in map.
				result = AppData.URL_MAP_DEF;
				apiAddressResult = UtilGsonTransform.fromJson(result,
						CApiAddressResult.class);
			}

			Map<String, String> map = new HashMap<String, String>();
			for (CApiAddressVO apiAddressVO : apiAddressResult
					.getApiAddressList()) {
				map.put(apiAddressVO.getTitle(), apiAddressVO.getPath());
			}
			// The map is shared with BaseManager, so whichever class loads it first decides its
			// contents for both.
			StaticConstant.UrlMap = map;
		}

		// An unknown name returns null.
		return StaticConstant.UrlMap.get(url);
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// 查看网络
		isConnection();
	}

	/**
	 * Needs baseActivity from executePrivate; true only when an active network exists and reports
	 * itself available.
	 */
	private boolean isConnection() {
		ConnectivityManager cm = (ConnectivityManager) baseActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()) {
			return true;
		}
		return false;
	}

}
