/*
 * Opens a three-page visitor screen (stuff, photo and apt fragments) inside a ViewPager, with a
 * title bar and a row of three tab headers above it. actionTo packs a name and two flags into the
 * intent. onCreate then runs initView, which reads those extras into the static flags and sets up
 * the title bar and tabs. It runs initViewPager next, which builds the pages and uses isApt to
 * choose the start page. Page selection feeds back into changeFooter to mark the current tab
 * header.
 */
package com.privalio.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.adapter.FragmentViewPagerAdapter;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.fragment.AptFragment;
import com.privalio.ui.fragment.PhotoFragment;
import com.privalio.ui.fragment.StuffFragment;
import com.privalio.ui.scroller.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VistorActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These flags are static, so every instance shares them. onCreate clears them and initView
	 * reloads them from the intent, so they hold the values of the most recently created screen.
	 */
	private static boolean isApt;
	private static boolean isMyself;
	private static final String NAME = "NAME";
	private static final String ISMYSELF = "ISMYSELF";
	private static final String ISAPT = "ISAPT";
	// 左右移动标题
	private LinearLayout moveRl;
	// 最上面3个头
	private RelativeLayout rl1, rl2, rl3;

	protected Context mContext;
	private ViewPager viewpager;
	private LayoutInflater inflater;
	private List<Fragment> fragments;

	private TextView tx1, tx2, tx3;
	private View view1, view2, view3;

	private MyViewPageChangeListener pageChangeListener;
	private int pageIndex = 0;
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen. isAPT
	 * decides whether the screen opens on the third page.
	 */
	public static void actionTo(Context context, String name,boolean isMyself,boolean isAPT) {
		Intent intent = new Intent(context, VistorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(NAME, name);
		intent.putExtra(ISMYSELF, isMyself);
		intent.putExtra(ISAPT, isAPT);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vistor);
		mContext = this;
		// initView overwrites both flags from the intent anyway, reading them with a default of
		// false.
		isMyself = false;
		isApt = false;
		// initView must run first, because initViewPager reads isApt, which initView loads from
		// the intent.
		initView();
		initViewPager();
	}
	

	private void initView() {
		String name = getIntent().getStringExtra(NAME);
		isMyself = getIntent().getBooleanExtra(ISMYSELF,false);
		isApt = getIntent().getBooleanExtra(ISAPT, false);
		mTitleNormal.setMiddleText(name);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		// Only a visitor to someone else's page gets the right-hand invite image. On one's own
		// page the right slot is hidden with GONE.
		if (!isMyself) {
			mTitleNormal.setVisible(View.VISIBLE, -1, View.VISIBLE);
			mTitleNormal.setRightImage(R.drawable.invite);
			mTitleNormal.setOnRightClickListener(this);
		} else {
			mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		}
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		moveRl = (LinearLayout) findViewById(R.id.activity_vistor_tab_ll);
		rl1 = (RelativeLayout) findViewById(R.id.activity_vistor_tab1_rl);
		rl2 = (RelativeLayout) findViewById(R.id.activity_vistor_tab2_rl);
		rl3 = (RelativeLayout) findViewById(R.id.activity_vistor_tab3_rl);
		tx1 = (TextView) findViewById(R.id.activity_vistor_tab1_tv);
		tx2 = (TextView) findViewById(R.id.activity_vistor_tab2_tv);
		tx3 = (TextView) findViewById(R.id.activity_vistor_tab3_tv);
		view1 = findViewById(R.id.activity_vistor_tab1_line);
		view2 = findViewById(R.id.activity_vistor_tab2_line);
		view3 = findViewById(R.id.activity_vistor_tab3_line);
		// The layout hides these tabs for VistorOtherActivity, which has its own indicator.
		moveRl.setVisibility(View.VISIBLE);
		// The three tab rows and their container all report to this activity's onClick, as does
		// the back image.
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		moveRl.setOnClickListener(this);
	}

	private void initViewPager() {
		viewpager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		inflater = LayoutInflater.from(this);
		fragments = new ArrayList<Fragment>();
		Fragment stuffFragment = new StuffFragment();
		Fragment photoFragment = new PhotoFragment();
		Fragment aptFragment = new AptFragment();
		fragments.add(stuffFragment);
		fragments.add(photoFragment);
		fragments.add(aptFragment);
		pageChangeListener = new MyViewPageChangeListener();
		// The listener is attached before the adapter and the start page are set, so later page
		// changes reach changeFooter.
		viewpager.setOnPageChangeListener(pageChangeListener);
		FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), viewpager, fragments);
		viewpager.setAdapter(mAdapter);
		// Index 2 is the apt fragment in the list built above. Passing false jumps there without
		// animating past the other pages.
		if (isApt) {
			viewpager.setCurrentItem(2, false);
		} else {
			viewpager.setCurrentItem(0, false);
		}
	}

	private class MyViewPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Passes the new page index to changeFooter so the tab header follows swipes.
		 */
		public void onPageSelected(int arg0) {
			changeFooter(arg0);
		}

	}

	/**
	 * 点击切换时改变画面
	 * 
	 * @param index
	 */
	private void changeFooter(int index) {
		// Indexes follow the fragment order: 0 is stuff, 1 is photo and 2 is apt. The selected tab
		// shows its underline and the c_b254de text colour. The other two hide their underline
		// with INVISIBLE, which keeps their space, and get c_afafaf. Any other index changes
		// nothing.
		switch (index) {
		case 0:
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.INVISIBLE);
			tx1.setTextColor(getResources().getColor(R.color.c_b254de));
			tx2.setTextColor(getResources().getColor(R.color.c_afafaf));
			tx3.setTextColor(getResources().getColor(R.color.c_afafaf));
			break;
		case 1:
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.INVISIBLE);
			tx1.setTextColor(getResources().getColor(R.color.c_afafaf));
			tx2.setTextColor(getResources().getColor(R.color.c_b254de));
			tx3.setTextColor(getResources().getColor(R.color.c_afafaf));
			break;
		case 2:
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.VISIBLE);
			tx1.setTextColor(getResources().getColor(R.color.c_afafaf));
			tx2.setTextColor(getResources().getColor(R.color.c_afafaf));
			tx3.setTextColor(getResources().getColor(R.color.c_b254de));
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		int id = v.getId();
		// Only the title bar's back image is handled, and it closes the screen. Taps on the tabs,
		// their container or the invite image fall to the default case and do nothing.
		switch (id) {
		case R.id.title_normal_left_iv:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void setViewPagerScrollSpeed(){
		Field mField;
		try {
			// Replaces ViewPager's private mScroller field by reflection with a
			// FixedSpeedScroller, so page changes animate at that scroller's speed. If the field
			// is missing or can't be set, the exception is swallowed and the pager keeps its own
			// scroller.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(viewpager.getContext());  
			   mField.set(viewpager, mScroller); 
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}  
	      
	}
}
