package com.privalio.ui.fragment;

/**
 * Base for plain content pages without list machinery. They build everything in createView, so
 * initView has nothing to do.
 */
public abstract class BaseViewFragment extends BaseFragment {

	@Override
	public void initView() {
	}
}
