/*
 * Gives list screens a content view and helpers on top of the titled shell of the base fragment.
 * createView supplies a list layout that the base class places in its content area, and the header
 * and footer helpers inflate spacer views. Subclasses must implement requestData to fetch items
 * for a refresh or a load-more pass.
 */
package com.privalio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privalio.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@SuppressLint("NewApi")
public abstract class BaseListFragment extends BaseFragment {

	private View mContentView;
	private View mProgressView;
	/**
	 * This package-private field hides the inherited mContentRelativeLayout, so code in this class
	 * using the name gets this field, not the one the base class fills.
	 */
	RelativeLayout mContentRelativeLayout;
	protected ListView mListView;
	protected PullToRefreshListView mPullToRefreshListView;
	protected boolean mLoadFinished = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The returned view is what BaseFragment.onCreateView adds at full size into its content
		// area.
		return inflater.inflate(R.layout.fragment_base_list, container, false);
	}
	

	private void initView(View view) {
	}
	
	public View getHeaderView() {
		// Each call inflates a fresh view with no parent, so the same header can be handed to only
		// one list.
		View headerView = LayoutInflater.from(mContext).inflate(
				R.layout.view_space_header, null);
		return headerView;
	}

	public View getFooterView() {
		View footerView = LayoutInflater.from(mContext).inflate(
				R.layout.view_space_footer, null);
		return footerView;
	}
	
	protected void initData(View view) {
	}

	/**
	 * The two flags let one method serve both a full reload and appending the next page.
	 */
	public abstract void requestData(boolean refresh, boolean Loadmore);
	

}
