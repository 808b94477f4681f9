/*
 * Default IResultListener for a BaseActivity: onStart, onSuccess and onFailure are empty, while
 * server, network, URL and session errors each show a fixed toast through the activity's
 * showToast. Subclasses override what they need.
 */
package com.privalio.ui.base;

import com.privalio.ui.resultListener.IResultListener;

public class BaseResultListener implements IResultListener {

    /** BaseActivity引用 */
    private BaseActivity baseActivity;

    public BaseResultListener(BaseActivity act) {
    	baseActivity = act;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFailure(String failureMsg) {

    }

    @Override
    public void onServerError() {
    	baseActivity.showToast("服务器错误");
    }

    @Override
    public void onNetError() {
    	baseActivity.showToast("网络不给力");
    }

    @Override
	public void onUrlError() {
    	baseActivity.showToast("访问地址url错误");
	}

    @Override
	public void onUserInvalid() {
    	baseActivity.showToast("用户失效，重新登录");
	}
}
