/*
 * Default IResultListener for a BaseListFragment: start, success and failure callbacks do nothing,
 * while server, network, URL and session errors each show a fixed toast through the fragment.
 * Subclasses override the callbacks they need.
 */
package com.privalio.ui.base;

import com.privalio.ui.fragment.BaseListFragment;
import com.privalio.ui.resultListener.IResultListener;

public class BaseFmResultListener implements IResultListener {

    /** BaseListFragment引用 */
    private BaseListFragment blf;

    public BaseFmResultListener(BaseListFragment fragment) {
    	blf = fragment;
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
    	blf.showToast("服务器错误");
    }

    @Override
    public void onNetError() {
    	blf.showToast("网络不给力");
    }

    @Override
	public void onUrlError() {
    	blf.showToast("访问地址url错误");
	}

    @Override
	public void onUserInvalid() {
    	blf.showToast("用户失效，重新登录");
	}
}
