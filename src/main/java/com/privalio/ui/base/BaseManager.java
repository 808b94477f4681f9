/*
 * Base class for network-backed operations started from a BaseActivity. executePrivate stores the
 * activity, parameter and listener and runs the subclass's onExecute. getResultWeb posts the
 * parameter to a URL, parses the JSON reply with Gson and reports transport, parse and status
 * problems as numeric messages. Those messages, like sendDataSuccess and sendDataFailure, go
 * through baseHandler, which turns each code into the matching IResultListener callback. getUrl
 * resolves a named endpoint from a process-wide map loaded once from the network, a file cache or
 * a built-in default.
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
import com.privalio.ui.resultListener.IResultListener;
import com.privalio.utils.UtilFileManage;
import com.privalio.utils.UtilHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务处理基类
 */
public abstract class BaseManager extends BaseAbstractManager {
	/**
	 * Set by executePrivate and read by the other methods, so they hold values only after execute
	 * has run.
	 */
	public BaseActivity baseActivity;
	public CBaseParam param;
	public IResultListener resultListener;

	/**
	 * Created without a Looper, so it binds to the thread that constructs the manager and calls
	 * the listener there. Codes: 100 success with a Serializable result, 200 failure with a
	 * message string, 300 session invalid, 400 no reply, 404 null URL, 500 server status, 600
	 * parse error; 500 and 600 both end in onServerError.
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
	public void executePrivate(BaseActivity activity,CBaseParam param, IResultListener resultListener) {

		// The fields are set before onExecute because it depends on them. Any exception from
		// onExecute reaches the listener as a failure with no text.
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
		String result = null;
		CBaseResult baseResult = null;
		if (param == null) {
			return baseResult;
		}

		// The cache file name is the app file path with the user id appended, the same naming
		// setResultLocal uses.
		String fileName = AppData.filePath + param.getBaseInfo().getUser_id();
		result = UtilFileManage.readSDData(fileName, url);
		
		return baseResult;
	}

	/**
	 * 访问网络接口
	 * @param url 链接
	 * @return 结果
	 */
	public CBaseResult getResultWeb(String url, Class clazz) {
		CBaseResult baseResult = null;

		// Without a parameter nothing is sent and no listener callback fires; the caller just gets
		// null.
		if (param == null) {
			return baseResult;
		}

		// 获取URL
		String urlString = null;
		if (url == null) {
			this.baseHandler.sendEmptyMessage(404);
			return baseResult;
		} else {
			urlString = url;
		}

		// 重新获取最新数据
		String result = null;
		// With no active network result stays null, which is reported below as code 400, the same
		// as a request that returned nothing.
		if (isConnection()) {
			result = UtilHttp.postData(urlString, param);
		}

		try {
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
		// A parsed reply can still carry an error status: "sys_error" sends 500 and "userInvalid"
		// sends 300, yet the result is returned either way, so the caller may also report success
		// or failure.
		if (baseResult != null) {
			if ("sys_error".equals(baseResult.getStatusCode())) {
				// 系统异常
				this.baseHandler.sendEmptyMessage(500);
			} else if ("userInvalid".equals(baseResult.getStatusCode())) {
				// 会话失效
				this.baseHandler.sendEmptyMessage(300);
			}
		}
		// Null after the 404, 400 or 600 paths, otherwise the parsed reply.
		return baseResult;
	}

	/**
	 * 保存数据到本地缓存
	 * @param url 链接
	 * @param data 数据
	 */
	public void setResultLocal(String url, String data) {
		// Null data is skipped; param must already be set, since the file name comes from its user
		// id.
		if (data != null) {
			String fileName = AppData.filePath + param.getBaseInfo().getUser_id();
			UtilFileManage.writeSDData(fileName, url, data);
		}

		
	}

	/**
	 * 发送数据成功
	 *
	 * @param object
	 */
	public  void sendDataSuccess(CBaseResult object) {
		// The result travels in the Bundle as a Serializable, so onSuccess receives it as Object
		// and has to cast it.
		Message msg = new Message();
		msg.what = 100;
		Bundle data = new Bundle();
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
		// Only the status text is forwarded, not the result object.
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
			// The address request carries only the base info of the current param.
			paramBase.setBaseInfo(param.getBaseInfo());

			// 重新获取最新数据
			String result = null;
			if (isConnection()) {
				result = UtilHttp.postData(AppData.URL_MAP_WEB, paramBase);
			}

			CApiAddressResult apiAddressResult;
			try {
				apiAddressResult = UtilGsonTransform.fromJson(result,
						CApiAddressResult.class);

				// Fallback order: a reply with status "success" is written to the getApiAddress
				// cache file; otherwise the cached copy is tried, and if that also fails the
				// built-in AppData.URL_MAP_DEF is parsed.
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
				// An exception while fetching, parsing or caching also falls back to the built-in
				// map.
				result = AppData.URL_MAP_DEF;
				apiAddressResult = UtilGsonTransform.fromJson(result,
						CApiAddressResult.class);
			}

			// Each entry maps title to path; a repeated title keeps the later path.
			Map<String, String> map = new HashMap<String, String>();
			for (CApiAddressVO apiAddressVO : apiAddressResult
					.getApiAddressList()) {
				map.put(apiAddressVO.getTitle(), apiAddressVO.getPath());
			}
			StaticConstant.UrlMap = map;
		}

		// StaticConstant.UrlMap is filled once per process and reused afterwards; an unknown name
		// returns null.
		return StaticConstant.UrlMap.get(url);
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		String url = "URL_AUTO_REGISGER";

		// 查看网络
		if (isConnection()) {
			String postUrl = getUrl(url);
			UtilHttp.postData(postUrl, param);
		}
	}

	/**
	 * Reads the ConnectivityManager through baseActivity, so executePrivate must have set it; true
	 * only when an active network exists and reports itself available.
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
