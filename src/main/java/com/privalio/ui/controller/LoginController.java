/*
 * Runs a login through ActionController1 with LoginManager1 and routes each outcome back to the
 * login activity. login puts the phone number into the parameter's id field and the password into
 * its pwd field. Each call creates a new LoginResultListener. That listener casts a success result
 * to CBaseResult and forwards it, and passes failure text through unchanged. Server, network and
 * URL errors are forwarded with fixed messages instead of server text, while an invalid user is
 * left to the base listener.
 */
package com.privalio.ui.controller;

import com.privalio.ui.base.BaseResultListener;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.manager.LoginManager1;
import com.privalio.ui.page.LoginActivity;

public class LoginController {

	private LoginActivity loginActivity;

	public LoginController(LoginActivity loginAct) {
		loginActivity = loginAct;
	}

	public void login(String userphone, String password) {
		CUserInfoVO1 userLoginParam = new CUserInfoVO1();
		userLoginParam.setId(userphone);
		userLoginParam.setPwd(password);

		ActionController1.postDate(loginActivity, LoginManager1.class,
				 userLoginParam, new LoginResultListener());
	}

	/**
	 * Inner rather than static, because its constructor and callbacks reach the enclosing
	 * controller's activity.
	 */
	class LoginResultListener extends BaseResultListener {
		public LoginResultListener() {
			super(loginActivity);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object result) {

			CBaseResult userInfoResult = (CBaseResult) result;
			showLoginSuccess(userInfoResult);
		}

		@Override
		public void onFailure(String result) {

			showLoginFailure(result);
		}

		@Override
		public void onServerError() {
			showLoginSeverError("服务器错误");
		}

		@Override
		public void onNetError() {
			showLoginNetError("网络错误");
		}

		@Override
		public void onUrlError() {
			showLoginUrlError("URL错误");
		}

		@Override
		public void onUserInvalid() {
			super.onUserInvalid();
		}

	}

	private void showLoginSuccess(CBaseResult userInfoResult) {
		loginActivity.showLoginSuccess(userInfoResult);
	}

	private void showLoginFailure(String errorInfo) {
		loginActivity.showLoginFailure(errorInfo);
	}

	private void showLoginSeverError(String errorInfo) {
		loginActivity.showLoginSeverError(errorInfo);
	}

	private void showLoginNetError(String errorInfo) {
		loginActivity.showLoginNetError(errorInfo);
	}

	private void showLoginUrlError(String errorInfo) {
		loginActivity.showLoginUrlError(errorInfo);
	}

}
