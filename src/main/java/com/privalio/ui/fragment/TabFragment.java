/*
 * Builds a page whose only view is a centred TextView showing the title passed to newInstance.
 */
package com.privalio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Page that shows only its title.
 */
public class TabFragment extends Fragment {

	private static final String TITLE = "title";

	/**
	 * Putting the title in the arguments Bundle lets the framework restore it when it recreates
	 * the fragment.
	 */
	public static TabFragment newInstance(String title) {
		TabFragment tabFragment = new TabFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TITLE, title);
		tabFragment.setArguments(bundle);
		return tabFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView tv = new TextView(getActivity());
		tv.setGravity(Gravity.CENTER);
		// Throws NullPointerException if the fragment was constructed without newInstance, since
		// getArguments then returns null.
		tv.setText(getArguments().getString(TITLE));
		return tv;
	}
}
