/*
 * Runs a login screen that checks a typed phone number and password, posts them with the device
 * IMEI to the server's "isLogin" address, and on success stores the returned profile in
 * preferences and opens the main screen. A click on the login button goes through the checks in
 * onClick, then getData checks connectivity and requestData sends the request. The response
 * handler turns the JSON into a result in parseResponse before onSuccess or onFailure receives it.
 * A rotating overlay stays visible from the start of the request until either callback runs.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.privalio.R;
import com.privalio.config.StaticMethod;
import com.privalio.config.StringConstant;
import com.privalio.service.AliasService;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.controller.LoginController;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CManResult;
import com.privalio.ui.data.json.entity.CManVO;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.data.json.entity.CWomanVO;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.StringUtils;
import com.privalio.utils.SystemTool;
import com.privalio.utils.TParseTool;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	// 登录相关
	private Button loginBtn;
	private ImageView bufferIv;// 加载数据时转动的图片
	/**
	 * Overlay holding bufferIv; shown by startRotate and hidden by finishRotate.
	 */
	private RelativeLayout bufferRl;
	private TextView getPwdTx;
	private EditText userEt, pwdEt;
	private ImageView userWarnIv, pwdWarnIv;
	private InputMethodManager imm;// 隐藏输入法
	// 数据层
	private LoginController controller;

	/**
	 * Set in onCreate so other screens can reach the live login activity.
	 */
	public static LoginActivity instance = null;

	/**
	 * Static entry point so callers need only a Context to open this screen.
	 */
	public static void actionTo(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Views must be bound here before onResume and the click handlers touch them.
		instance = this;
		// 登录布局
		initLoginView();
		jPushInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any warning icons left from an earlier failed check each time the screen returns
		// to the front.
		userWarnIv.setVisibility(View.GONE);
		pwdWarnIv.setVisibility(View.GONE);
	}

	/**
	 * 登录控件初始化
	 */
	private void initLoginView() {
		mTitleNormal.setMiddleText("登录");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);

		getPwdTx = (TextView) findViewById(R.id.login_edit_forget_pwd);
		loginBtn = (Button) findViewById(R.id.login_button);
		userEt = (EditText) findViewById(R.id.login_edit_user);
		pwdEt = (EditText) findViewById(R.id.login_edit_pwd);

		userWarnIv = (ImageView) findViewById(R.id.login_edit_user_warn_iv);
		pwdWarnIv = (ImageView) findViewById(R.id.login_edit_pwd_warn_iv);

		bufferRl = (RelativeLayout) findViewById(R.id.login_buffer_rl);
		bufferIv = (ImageView) findViewById(R.id.login_buffer_iv);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		getPwdTx.setOnClickListener(this);
		loginBtn.setOnClickListener(this);

		// Any edit to the phone field hides its warning icon, so a warning lasts only until the
		// user starts correcting the input.
		userEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				userWarnIv.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		pwdEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				pwdWarnIv.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 登录获取数据
	 * 
	 * @param userPhone
	 * @param userPwd
	 */
	private void getData(final String userPhone, final String userPwd) {
		// With no connection only a toast appears; the spinner is never started and no request is
		// built.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			StaticMethod.showToast(mContext, "没有网络连接~", Toast.LENGTH_SHORT);
		} else {

			requestData(userPhone, userPwd);
		}
	}

	/**
	 * 登录成功
	 * 
	 * @param userInfoResult
	 */
	public void showLoginSuccess(CBaseResult userInfoResult) {
		String status = userInfoResult.getStatusCode();
		// Opens the main screen only when the status code is exactly "400"; any other code leaves
		// the screen unchanged.
		if (status.equals("400")) {
			MainActivity.actionTo(mContext, 0, true);
		}
	}

	/**
	 * 登录失败
	 * 
	 * @param errorInfo
	 */
	public void showLoginFailure(String errorInfo) {
		StaticMethod.showToast(mContext, "", Toast.LENGTH_SHORT);
	}

	/**
	 * 服务器错误
	 * 
	 * @param errorInfo
	 */
	public void showLoginSeverError(String errorInfo) {
		// The errorInfo argument is not shown; the toast text is fixed.
		StaticMethod.showToast(mContext, "服务器错误", Toast.LENGTH_SHORT);
	}

	/**
	 * 网络错误
	 * 
	 * @param errorInfo
	 */
	public void showLoginNetError(String errorInfo) {
		StaticMethod.showToast(mContext, "网络错误", Toast.LENGTH_SHORT);
	}

	/**
	 * Url错误
	 * 
	 * @param errorInfo
	 */
	public void showLoginUrlError(String errorInfo) {
		StaticMethod.showToast(mContext, "Url错误", Toast.LENGTH_SHORT);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.login_edit_forget_pwd:
			// 获取密码
			Intent getPwdIntent = new Intent(LoginActivity.this, GetPwdActivity.class);
			startActivity(getPwdIntent);
			break;
		case R.id.login_button:
			// 用户登录并直接跳转到首页（等待）
			imm.hideSoftInputFromWindow(pwdEt.getWindowToken(), 0);// 隐藏输入法
			String userPhone = userEt.getText().toString();
			String userPwd = pwdEt.getText().toString();
			int pwdLen = userPwd.length();
			// Checks run in order and only the first failing one reports. For example, phone
			// "13800000000" with password "abc" passes the phone checks, then pwdLen 3 is below 6,
			// so only the password icon and the six-character message appear. When both fields are
			// empty, both icons show but only the phone prompt is toasted.
			if (TextUtils.isEmpty(userPhone) && TextUtils.isEmpty(userPwd)) {
				userWarnIv.setVisibility(View.VISIBLE);
				pwdWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入手机号!", Toast.LENGTH_SHORT);// 提示语
			} else if (TextUtils.isEmpty(userPhone)) {
				userWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入手机号!", Toast.LENGTH_SHORT);
			} else if (!StringUtils.isMobileNumber(userPhone)) {
				userWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入合法手机号!", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(userPwd)) {
				pwdWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入密码!", Toast.LENGTH_SHORT);
			} else if (pwdLen < 6) {
				pwdWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入6位以上密码", Toast.LENGTH_SHORT);
			} else if (pwdLen > 24) {
				pwdWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入24位以下密码", Toast.LENGTH_SHORT);
			} else {
				getData(userPhone, userPwd);// 根据参数获取数据，即异步登录
			}
			break;
		case R.id.title_normal_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 封装用户的登录信息的参数集
	 * 
	 * @return
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public RequestParams petToJson1() throws IllegalAccessException, IllegalArgumentException {
		// Fills a CUserInfoVO1 with the fixed strings "1" to "7" and copies every field declared
		// by that class into the params, keyed by field name, using reflection. The order of
		// getDeclaredFields is not specified by Java, so the order of the keys may vary.
		RequestParams userLoginParam = new RequestParams();
		CUserInfoVO1 cuv1 = new CUserInfoVO1();
		cuv1.setName("1");
		cuv1.setId("2");
		cuv1.setSex("3");
		cuv1.setBirthday("4");
		cuv1.setPwd("5");
		cuv1.setHeight("6");
		cuv1.setWeight("7");
		Field[] fields;
		Class<CUserInfoVO1> userInfoClass = CUserInfoVO1.class;
		fields = userInfoClass.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			userLoginParam.put(fields[i].getName(), fields[i].get(cuv1));
		}
		return userLoginParam;
	}

	/**
	 * 设置动画
	 */
	private void startRotate() {
		// The overlay is made visible before the animation starts so the spinner is on screen from
		// the first frame; the linear interpolator keeps the rotation at a steady speed.
		bufferRl.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.buffer);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		bufferIv.startAnimation(operatingAnim);
	}

	private void finishRotate() {
		// Clearing the animation stops the rotation before the overlay is hidden.
		bufferIv.clearAnimation();
		bufferRl.setVisibility(View.GONE);
	}

	/**
	 * 极光推送初始化
	 */
	private void jPushInit() {
		// Uses the application context so the push SDK does not hold a reference to this activity.
		JPushInterface.init(getApplicationContext()); // 初始化JPush
	}

	/**
	 * 设置极光别名
	 */
	private void setAndSaveAlias(Context context) {
		// Hands alias setup to AliasService, which runs apart from this screen after it finishes.
		Intent intent = new Intent(context, AliasService.class);
		context.startService(intent);
	}

	/*************************************** 异步请求数据和一些提示操作 *****************************************/

	public void requestData(final String phone, final String pwd) {
		startRotate();
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// Sets a fixed user agent string on every login request.
		asyncHttpClient.setUserAgent("TENCENT Android");
		RequestParams userLoginParam = new RequestParams();
		// The request sends three values: the device IMEI, the phone number under "id", and the
		// password under "pwd".
		userLoginParam.put("imei", SystemTool.getPhoneIMEI(mContext));
		userLoginParam.put("id", phone);
		userLoginParam.put("pwd", pwd);
		asyncHttpClient.post(StringConstant.Url1 + "isLogin", userLoginParam,
				new BaseJsonHttpResponseHandler<CManResult>() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CManResult baselist) {
						// The spinner is stopped first in both callbacks so it never outlives the
						// request. Connectivity is checked again to choose the message: with no
						// network the user sees a network error, otherwise the failure is reported
						// as a server timeout.
						finishRotate();// 设置转动界面
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							StaticMethod.showToast(mContext, "网络错误!", Toast.LENGTH_SHORT);
						} else {
							StaticMethod.showToast(mContext, "服务器请求超时!", Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CManResult baselist) {
						finishRotate();
						// Only "success" and "failure" are handled; any other status code stops
						// the spinner and does nothing more.
						if (baselist.getStatusCode().equals("success")) {
							// 请求成功
							CUserInfoVO1 userVO = baselist.getUser();// 保存用户信息
							CManVO manVO = baselist.getMan();// 保存男性信息
							CWomanVO womanVO = baselist.getWoman();// 保存女性信息
							PreferencesUtil.setBooleanValue("isRegist", true);
							PreferencesUtil.setBooleanValue("isLogin", true);// 保存当前登录状态
							// The server's numeric user number is stored as "id", while the user
							// object's id, which the request filled with the phone number, is
							// stored as "phone".
							PreferencesUtil.setIntValue("id", userVO.getNumber());// 保存用户ID
							PreferencesUtil.setStringValue("phone", userVO.getId());
							PreferencesUtil.setStringValue("name", userVO.getName());
							PreferencesUtil.setStringValue("sex", userVO.getSex());
							PreferencesUtil.setStringValue("age", userVO.getBirthday());// 年份
							PreferencesUtil.setStringValue("height", userVO.getHeight());// 身高
							PreferencesUtil.setStringValue("weight", userVO.getWeight());// 体重
							PreferencesUtil.setStringValue("revenue", userVO.getSalary());
							PreferencesUtil.setStringValue("province", userVO.getAddress());// 地址（省市区）
							PreferencesUtil.setStringValue("city", userVO.getCity());// 地址（市）
							PreferencesUtil.setStringValue("marriage", userVO.getMarried());
							PreferencesUtil.setIntValue("refid", userVO.getRefid());
							PreferencesUtil.setStringValue("education", userVO.getEducation());
							PreferencesUtil.setStringValue("myReferid", String.valueOf(userVO.getMy_referid()));
							// Only one of the man or woman objects is expected to be present, so
							// each block writes its keys only when its object is non-null.
							if (manVO != null) {
								// 若是男的有如下属性
								PreferencesUtil.setIntValue("wealth", manVO.getWealth());
								PreferencesUtil.setIntValue("idcard", manVO.getIdcard());
							}
							if (womanVO != null) {
								// 若是女的有如下属性
								PreferencesUtil.setIntValue("charm", Integer.valueOf(womanVO.getCharisma()));
								PreferencesUtil.setStringValue("profession", womanVO.getProfess());
							}
							// Preferences are written before the alias service starts and before
							// the main screen opens, so both can read the new login state.
							setAndSaveAlias(mContext);
							MainActivity.actionTo(mContext, 0, true);
							finish();
							// Also closes the first registration screen if it is still open, so
							// that back navigation from the main screen does not return to the
							// signup flow.
							if (RegisterFirstActivity.firstInstance != null) {
								RegisterFirstActivity.firstInstance.finish();
							}
						} else if (baselist.getStatusCode().equals("failure")) {
							// 请求失败
							StaticMethod.showToast(mContext, baselist.getStatusCodeInfo(), Toast.LENGTH_SHORT);
						}
					}

					@Override
					protected CManResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						// 处理得到的json数据
						CManResult result = null;
						// On failure no parsing is attempted and onFailure receives a null result;
						// on success the raw JSON goes to TParseTool.parseManResult.
						if (isFailure) {
							result = null;
						} else {
							result = TParseTool.parseManResult(rawJsonData);
						}

						return result;
					}

				});
	}

}
