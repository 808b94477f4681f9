package com.privalio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of fragments. Each fragment is added once and never removed, so its
 * view lives as long as the activity: a page that leaves the pager only has its view taken out
 * of the pager, and the same view is put back when the page returns. The page listener stays
 * the one the activity set; this adapter only tells the pages which one is shown, through
 * setUserVisibleHint.
 */
public class FragmentViewPagerAdapter extends PagerAdapter {

	private List<? extends Fragment> fragments;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;
	private Fragment currentFragment;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
			List<? extends Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((Fragment) object).getView();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			fragment.setUserVisibleHint(false);
			fragmentManager.beginTransaction().add(viewPager.getId(), fragment)
					.commitAllowingStateLoss();
			// The view is made now, before the pager reports the page as selected.
			fragmentManager.executePendingTransactions();
		} else if (fragment.getView() != null && fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((Fragment) object).getView());
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentFragment) {
			if (currentFragment != null) {
				currentFragment.setUserVisibleHint(false);
			}
			fragment.setUserVisibleHint(true);
			currentFragment = fragment;
		}
	}
}
