/*
 * Resets a forgotten password in two steps. Tapping the captcha button validates the phone number
 * and asks for confirmation in a dialog. Confirming requests an SMS code through SMSSDK and starts
 * the button's countdown. SDK results come back through an EventHandler that is registered only
 * between onResume and onPause and reports on the UI thread. The title bar's right text submits
 * the form: the fields are validated in a fixed order, then resetPwd shows a spinning overlay,
 * blocks further submits and posts phone, code and password to the resetPwd endpoint, removing the
 * overlay on every response.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;
import cn.smssdk.utils.SMSLog;

import com.privalio.R;
import com.privalio.config.StaticMethod;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.widget.TimeButton;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.StringUtils;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

	public class GetPwdActivity extends BaseActivity implements View.OnClickListener,
	DeleteDialogFragment.DialogClickListener,DeleteDialogFragment.DismissListener{

	private TimeButton smsBtn;
	private EditText mobileEt;
	private EditText captchaEt;
	private EditText newPwdEt;
	private ImageView mobileWarnIv;
	private ImageView captchaWarnIv;
	private ImageView newPwdWarnIv;
	private RelativeLayout bufferRl;
	private ImageView bufferIv;

	/**
	 * Both click branches write this field and doPositiveClick reads it. Because showDialog is
	 * only reached after this field is validated, it holds the number checked just before the
	 * dialog appeared.
	 */
	private String phone;
	private String pwd;
	private String sms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout. activity_get_pwd);
		initGetPwdView();
		// Initialized in onCreate, which runs before onResume registers handler with the SDK.
		SMSSDK.initSDK(mContext, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
	}
	

	public static void actionTo(Context context) {
		Intent intent = new Intent(context, GetPwdActivity.class);
		context.startActivity(intent);
	}
	//初始化界面
	private void initGetPwdView() {
		mTitleNormal.setMiddleText("找回密码");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.VISIBLE);
		mTitleNormal.setRightText("提交");
		
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		mTitleNormal.setOnRightTxClickListener(this);

		bufferRl = (RelativeLayout) findViewById(R.id.get_pwd_buffer_rl);
		bufferIv = (ImageView) findViewById(R.id.get_pwd_buffer_iv);

		mobileEt =(EditText) findViewById(R.id.get_pwd_mobile_edit);
		captchaEt =(EditText) findViewById(R.id.get_pwd_captcha_edit);
		newPwdEt =(EditText) findViewById(R.id.get_pwd_new_pwd_edit);

		mobileWarnIv = (ImageView) findViewById(R.id.get_pwd_mobile_edit_warn_iv);
		captchaWarnIv = (ImageView) findViewById(R.id.get_pwd_captcha_edit_warn_iv);
		newPwdWarnIv = (ImageView) findViewById(R.id.get_pwd_new_pwd_edit_warn_iv);

		smsBtn =(TimeButton) findViewById(R.id.get_pwd_get_captcha);
		smsBtn.setOnClickListener(this);
		// Sets the label shown before and during counting, and a length of 60,000 ms.
		smsBtn.setTextAfter("秒").setTextBefore("获取验证码").setLenght(60 * 1000L);
		
		// Each watcher only hides its own field's warning icon once the user edits that field; the
		// icons reappear only when validation in onClick fails.
		mobileEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mobileWarnIv.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		captchaEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				captchaWarnIv.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		newPwdEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				newPwdWarnIv.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// 页面点击相应处理方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_normal_left_iv:
			finish();
			break;
		case R.id.get_pwd_get_captcha:
			phone = mobileEt.getText().toString();
			// An empty number gets its own message before the format check runs.
			if (TextUtils.isEmpty(phone)) {
				mobileWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入手机号!",Toast.LENGTH_SHORT);
				break;
			}
			if (StringUtils.isMobileNumber(phone)) {
				showDialog();
				
			}
			else{
				mobileWarnIv.setVisibility(View.VISIBLE);
				XToast.xtShort(mContext, "请输入合法手机号!");
			}
			break;
		case R.id.title_normal_right_tv:
			phone = mobileEt.getText().toString();
			sms=captchaEt.getText().toString();
			pwd=newPwdEt.getText().toString();
			int pwdLen=pwd.length();
			int capLen=sms.length();
			
			// The first failing check wins, and only its field's warning icon is shown. Example: a
			// valid phone, code "12" and password "abc12" fail on the password length (5) before
			// the code length is checked. Passwords of 6 to 24 characters pass.
			if (TextUtils.isEmpty(phone)) {
				mobileWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入手机号!",Toast.LENGTH_SHORT);
			}
			else if (!StringUtils.isMobileNumber(phone)) {
				mobileWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入合法手机号!",Toast.LENGTH_SHORT);
			}
			else if(TextUtils.isEmpty(sms)) {
				captchaWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入验证码!",Toast.LENGTH_SHORT);
			} 
			else if(TextUtils.isEmpty(pwd)) {
				newPwdWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入新密码!",Toast.LENGTH_SHORT);
			}
			else if(pwdLen<6) {
				newPwdWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入6位以上密码",Toast.LENGTH_SHORT);
			} 
			else if(pwdLen>24) {
				newPwdWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入24位以下密码",Toast.LENGTH_SHORT);
			}
			else if(capLen<4) {
				captchaWarnIv.setVisibility(View.VISIBLE);
				StaticMethod.showToast(mContext, "请输入4位验证码",Toast.LENGTH_SHORT);
			}	
			else
				resetPwd(sms,phone,pwd);
		}
	}

	
	//创建dialog
	public void showDialog(){
		DeleteDialogFragment confirmFragment = DeleteDialogFragment.newInstance(
				"验证码将发送到您的手机？", 2, null);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		confirmFragment.show(ft, "confirmDialog");
		confirmFragment.setDialogClickListener(this);
		confirmFragment.setDismissListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Warning icons are cleared each time the screen returns to the foreground.
		mobileWarnIv.setVisibility(View.GONE);
		captchaWarnIv.setVisibility(View.GONE);
		newPwdWarnIv.setVisibility(View.GONE);
		// Registered here and unregistered in onPause, so the handler receives SDK events only
		// while this screen is in the foreground.
		SMSSDK.registerEventHandler(handler); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		SMSSDK.unregisterEventHandler(handler);
	}

	private EventHandler handler =new EventHandler(){ 
		@Override
		public void afterEvent(final int event, final int result, final Object data) { 
			 // The callback's work shows toasts, so it is posted to the UI thread.
			 GetPwdActivity.this.runOnUiThread( new Runnable() {
				@Override
				public void run() {
					if (result == SMSSDK.RESULT_COMPLETE) { 
						if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码
							XToast.xtShort(mContext, "验证码已发送");
						}
					}else{ 
						// 用户中断获取验证码时不提示
						if(event==SMSSDK.EVENT_GET_VERIFICATION_CODE && data!=null && data instanceof UserInterruptException) {
						}
						else { 
							// Otherwise data is treated as a Throwable whose message is JSON, and
							// a non-empty "detail" value is shown as a toast. Any exception along
							// the way, such as a failed cast or a non-JSON message, is only
							// logged. An empty detail shows nothing.
							try {
								((Throwable) data).printStackTrace();
								Throwable throwable = (Throwable) data; 
								JSONObject object = new JSONObject(throwable.getMessage()); 
								String des = object.optString("detail"); 
								if (!TextUtils.isEmpty(des)) { 
									Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show(); 
									return; 
								} 
							} catch (Exception e) { 
								SMSLog.getInstance().w(e); 
							}
						}
					}
				}
			});
		} 
	};
	@Override
	public void doPositiveClick() {
		if (!NetworkUtil
				.isNetworkAvailable(mContext))
			XToast.xtShort(mContext,
					"网络不通！请检查您的网络连接！");
		else {
			// The first argument is the country code parameter of SMSSDK.getVerificationCode.
			SMSSDK.getVerificationCode("86", phone);
			smsBtn.onCreate();// 开启验证码获取按钮的计时器
		}
	}
	@Override
	public void doNegativeClick() {
		
	}

	@Override
	public void doListClick(String content) {
		
	}

	@Override
	public void dissmiss() {
		
	}

	//加载旋转动画
	private void startRotate() {
		bufferRl.setVisibility(View.VISIBLE);
		//禁止重复提交
		mTitleNormal.setOnRightTxClickAble(false);
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.buffer);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		bufferIv.startAnimation(operatingAnim);
	}

	//清除动画
	private void finishRotate() {
		bufferIv.clearAnimation();
		bufferRl.setVisibility(View.GONE);
		mTitleNormal.setOnRightTxClickAble(true);
	}
	
	//修改密码
	public void resetPwd(String sms,String phone,String pwd) {
		
		startRotate();
		
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.setUserAgent("getpwd Android");

		RequestParams userLoginParam = new RequestParams();
		// Phone and code are trimmed before sending, but the password is sent exactly as typed,
		// and its length was checked untrimmed.
		userLoginParam.put("phone", phone.trim());
		userLoginParam.put("sms", sms.trim());
		userLoginParam.put("pwd", pwd);
		userLoginParam.setContentEncoding("GB2312");

		asyncHttpClient.post(StringConstant.Url1
				+ "resetPwd", userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse, CBaseResult baseResult) {
						// Called first in both callbacks, so the overlay is removed and submitting
						// re-enabled whatever the outcome.
						finishRotate();
						if(!NetworkUtil.isNetworkAvailable(mContext))
							XToast.xtShort(mContext, "这里没有网络连接~");
						else
							XToast.xtShort(mContext, "请求服务器超时!");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
							CBaseResult baseResult) {
						finishRotate();
						// "success" closes the screen; "sms_error" and "phoneNotExist" get fixed
						// messages; "failure" shows the server's info text; any other status just
						// clears the overlay with no message.
						if (baseResult.getStatusCode().equals("success")) {
							XToast.xtLong(mContext, "密码修改成功！");
							finish();
						}
						else if(baseResult.getStatusCode().equals("sms_error")) {
							XToast.xtLong(mContext, "验证码错误");
						}
						else if(baseResult.getStatusCode().equals("phoneNotExist")) {
							XToast.xtLong(mContext, "该手机号未注册！");
						}
						else if (baseResult.getStatusCode().equals("failure")) 
							XToast.xtLong(mContext, baseResult.getStatusCodeInfo());
					}

					@Override
					protected CBaseResult parseResponse(String rawJsonData, boolean isFailure)
							throws Throwable {
						// On failure null is returned, and onFailure never reads the parsed
						// result.
						return isFailure ? null
								: TParseTool
										.parseBaseResult(rawJsonData);
					}

				});
	}
	

}
