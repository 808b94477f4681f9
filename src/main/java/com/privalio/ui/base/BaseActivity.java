/*
 * Base Activity that wraps each screen in the activiy_base layout. onCreate hides the window
 * title, installs the base layout, caches the inflater and finds the title, content and progress
 * views. setContentView is overridden so a subclass layout is added inside the content area
 * instead of replacing the window. showToast renders a message through a custom toast layout.
 */
package com.privalio.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.R;
import com.privalio.ui.widget.titleView.ViewTitleNormal;

/**
 * Activity的基类
 */
public class BaseActivity extends FragmentActivity {
	// ------------------------------------------------------------
	// 界面对象
	protected static Context mContext;

	// ------------------------------------------------------------
	protected ViewTitleNormal mTitleNormal;
	protected RelativeLayout mTitleViewRLayout;
	/**
	 * Container that subclass layouts are added to; it is null until initBaseView runs, which is
	 * what setContentView checks.
	 */
	RelativeLayout mContentRelativeLayout;

	private View mContentView;
	private View mProgressView;
	public LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// super is called directly so the overridden setContentView does not try to nest the base
		// layout into itself; it must come before initBaseView, which looks up views in this
		// layout.
		super.setContentView(R.layout.activiy_base);
		// Static, so it holds the most recently created BaseActivity and is shared by all screens.
		mContext = this;
		mInflater = getLayoutInflater();
		initBaseView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 初始化界面控件
	 */
	private void initBaseView() {
		mTitleViewRLayout = (RelativeLayout) findViewById(R.id.base_title_main_rl);
		mContentRelativeLayout = (RelativeLayout) findViewById(R.id.base_content_main_rl);
		mProgressView = findViewById(R.id.base_progress_layout);
		mTitleNormal = (ViewTitleNormal) findViewById(R.id.base_title_vtn);
	}

	/**
	 * 设置界面View
	 */
	@Override
	public void setContentView(int iResourceID) {
		// Before onCreate has run initBaseView the container is null and the layout replaces the
		// window content as usual; afterwards it is inflated and added to fill the content
		// container.
		if (mContentRelativeLayout == null) {
			super.setContentView(iResourceID);
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContentView = inflater.inflate(iResourceID, null);
			if (mContentView != null) {
				mContentRelativeLayout.addView(mContentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	/**
	 * Needs mInflater, so it only works after onCreate has run.
	 */
	public void showToast(String msg) {

		// 从布局中获取一个View, 作为渲染内容
		View layout = mInflater.inflate(R.layout.toast_layout,
				null);
		TextView text = (TextView) layout.findViewById(R.id.toast_message);
		text.setText(msg);

		// 创建一个Toast
		Toast toast = new Toast(this);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);

		// 显示toast
		toast.show();
	}
}
