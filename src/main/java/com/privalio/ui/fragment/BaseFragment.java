/*
 * Gives fragments a common shell: a title bar whose left and right image buttons report clicks to
 * this fragment, and a content area that holds the subclass's own view. onCreateView is final, so
 * subclasses shape their screen only through createView, whose result is added at full size into
 * the content area. onCreate keeps the application context in mContext for later inflation, and
 * setUserVisibleHint mirrors the pager visibility hint into isVisible.
 */
package com.privalio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privalio.R;
import com.privalio.ui.widget.titleView.ViewTitleNormal;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	protected View view;
	protected Context mContext;
	private View mContentView;
	protected RelativeLayout mContentRelativeLayout;
	private ImageView leftImageView,rightImageView;
	protected ViewTitleNormal mTitleNormal;
	protected RelativeLayout mTitleViewRLayout;
	protected boolean isVisible;
	public boolean isloaded;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// isVisible is rewritten on every hint change, so it tracks the latest value passed to
		// super rather than latching true.
		if (this.getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used here, not the activity, so anything inflated through
		// mContext does not hold a reference to the hosting activity.
		mContext = getActivity().getApplicationContext();
	}
	public void setFragmentContentView(int layout){
		// Inflates with no parent, so the layout's root layout params are dropped; the result goes
		// into the view field and is not attached by this class.
		view = LayoutInflater.from(mContext).inflate(layout, null);
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// This local view shadows the view field, so the shell returned here is separate from
		// anything stored by setFragmentContentView.
		View view =  inflater.inflate(R.layout.fragment_base, container, false);
		mTitleNormal = (ViewTitleNormal) view.findViewById(R.id.fragment_base_title_vtn);
		leftImageView= (ImageView) view.findViewById(R.id.title_normal_left_iv);
		rightImageView= (ImageView) view.findViewById(R.id.title_normal_right_iv);
		// Both title images route to onClick, which does nothing here; a subclass overrides
		// onClick and compares v to react.
		leftImageView.setOnClickListener(this);
		rightImageView.setOnClickListener(this);
		mTitleViewRLayout = (RelativeLayout) view.findViewById(R.id.fragment_base_title_main_rl);
		mContentRelativeLayout  = (RelativeLayout) view.findViewById(R.id.fragment_base_content_main_rl);
		// init contentview
				mContentView = createView(inflater, container, savedInstanceState);
				// A subclass must return a view from createView; null fails fast here instead of
				// adding nothing to the content area.
				if (mContentView == null){
					throw new IllegalArgumentException(
							"contentView can not be null");
				}
				 mContentRelativeLayout.addView(mContentView, new ViewGroup.LayoutParams( 
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		return view;
	}
	public void showToast(String content) {
		
	}

	public abstract View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	public abstract void initView();
	@Override
	public void onClick(View v) {
		
	}
}
