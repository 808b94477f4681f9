/*
 * Shows a person's page: a background image and head image fetched from the server, a title bar,
 * and a three-page ViewPager whose position drives a SimpleViewPagerIndicator. actionTo passes an
 * optional bundle holding the viewed user's id and charm, a title name and a which code. onCreate
 * stores these in initView, which then requests the images, and initViewPager picks the pages from
 * the same bundle. A null bundle means the user's own page: the id comes from preferences, and the
 * third page is AptFragment instead of AptOtherFragment. The which code controls the invite image
 * (2), the name refresh on resume (1) and the opening page (3).
 */
package com.privalio.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBackResult;
import com.privalio.ui.fragment.AptFragment;
import com.privalio.ui.fragment.AptOtherFragment;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.fragment.PhotoFragment;
import com.privalio.ui.fragment.StuffFragment;
import com.privalio.ui.fragment.TabFragment;
import com.privalio.ui.scroller.FixedSpeedScroller;
import com.privalio.ui.widget.dropoutview.SimpleViewPagerIndicator;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VistorOtherActivity extends BaseActivity implements
		View.OnClickListener, DeleteDialogFragment.DialogClickListener,
		SimpleViewPagerIndicator.OnIndicatorClickListener {

	/**
	 * Set in onCreate to the most recently created instance, so other code can reach the current
	 * screen. This class never clears it.
	 */
	public static VistorOtherActivity instance;

	// 左右移动标题
	private LinearLayout moveRl;

	// 最上面3个头
	private RelativeLayout rl1, rl2, rl3;

	private TextView tx1, tx2, tx3;
	private View view1, view2, view3;

	protected Context mContext;
	private ViewPager viewpager;
	private LayoutInflater inflater;
	private List<Fragment> fragments;

	private MyViewPageChangeListener pageChangeListener;

	private FragmentPagerAdapter mAdapter;

	private SimpleViewPagerIndicator mIndicator;

	/**
	 * Tab titles for the indicator, in page order. mFragments is sized from this array, so the two
	 * always have the same length.
	 */
	private String[] mTitles = new String[] { "资料", "照片", "约会" };

	private TabFragment[] mFragments = new TabFragment[mTitles.length];

	private RelativeLayout imageRl;
	// 背景图片
	private ImageView backIv;
	// 头像
	private ImageView headIv;

	private TextView remindTv;

	private Bundle bundle;

	/**
	 * charm and otherId come from the bundle. With no bundle, charm stays 0 and otherId is the
	 * user's own id from preferences.
	 */
	private int charm;

	private int otherId;

	private String name;

	/**
	 * Mode chosen by the caller. 1 refreshes the title from preferences on resume, 2 shows the
	 * invite image and 3 opens on the third page. Any other value gets none of these.
	 */
	private int which;

	public static void actionTo(Context context, Bundle b, String name,
			int which) {
		Intent intent = new Intent(context, VistorOtherActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("BUNDLE", b);
		intent.putExtra("NAME", name);
		intent.putExtra("WHICH", which);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vistor);
		mContext = this;
		instance = this;
		// Cleared before initView reads the intent, so a missing BUNDLE extra leaves it null and
		// the own-page branches apply.
		bundle = null;
		// initView must come before initViewPager, because it sets bundle and which, and the pager
		// setup reads both.
		initView();
		initViewPager();
	}

	private void initView() {
		name = getIntent().getStringExtra("NAME");

		bundle = getIntent().getBundleExtra("BUNDLE");
		which = getIntent().getIntExtra("WHICH", 0);
		// For example, a bundle with id 42 and charm 5 points the image request, the invite and
		// the fragments at user 42. Without a bundle, otherId falls back to the stored id.
		if (bundle != null) {
			otherId = bundle.getInt("id", 0);
			charm = bundle.getInt("charm", 0);
		} else {
			otherId = PreferencesUtil.getIntValue("id");
		}

		mTitleNormal.setMiddleText(name);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		if (which == 2) {
			mTitleNormal.setVisible(View.VISIBLE, -1, View.VISIBLE);
			mTitleNormal.setRightImage(R.drawable.invite);
			mTitleNormal.setOnRightClickListener(this);
		} else {
			mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		}
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		remindTv = (TextView) findViewById(R.id.activity_vistor_back_des_tv);
		backIv = (ImageView) findViewById(R.id.activity_vistor_back_iv);
		headIv = (ImageView) findViewById(R.id.activity_vistor_head_iv);
		imageRl = (RelativeLayout) findViewById(R.id.id_stickynavlayout_topview);
		// Called last, once otherId is known, because the request sends it as uid.
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// In mode 1 the title shows the stored name instead of the NAME extra. It is read again on
		// every resume, so a new stored value appears whenever the screen returns.
		if (which == 1) {
			mTitleNormal.setMiddleText(PreferencesUtil.getStringValue("name"));
		}
	}

	private void initViewPager() {
		viewpager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mIndicator.setTitles(mTitles);
		mIndicator.setOnIndicatorClickListener(this);
		inflater = LayoutInflater.from(this);
		fragments = new ArrayList<Fragment>(3);
		Fragment stuffFragment = new StuffFragment();
		Fragment photoFragment = new PhotoFragment();
		Fragment aptOtherFragment = new AptOtherFragment();
		Fragment aptSelfFragment = new AptFragment();
		// The same bundle object is handed to all three pages as arguments, so the viewed user's
		// id and charm reach each page.
		if (bundle != null) {
			stuffFragment.setArguments(bundle);
			photoFragment.setArguments(bundle);
			aptOtherFragment.setArguments(bundle);
			fragments.add(stuffFragment);
			fragments.add(photoFragment);
			fragments.add(aptOtherFragment);
		} else {
			fragments.add(stuffFragment);
			fragments.add(photoFragment);
			fragments.add(aptSelfFragment);
		}
		pageChangeListener = new MyViewPageChangeListener();
		viewpager.setOnPageChangeListener(pageChangeListener);
		// Pages are taken straight from the list by position, and getCount follows the list size,
		// which is three here.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		viewpager.setAdapter(mAdapter);
		// The setCurrentItem call that follows decides the start page without animation: 2, the
		// third tab, for which 3, and 0 otherwise.
		viewpager.setCurrentItem(0);
		if (which == 3) {
			viewpager.setCurrentItem(2, false);
		} else {
			viewpager.setCurrentItem(0, false);
		}
	}

	private void initEvents() {
		// Wires the same behaviour as MyViewPageChangeListener: scroll offsets go to the indicator
		// and page selection is ignored.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				mIndicator.scroll(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	private void initDatas() {
		viewpager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mIndicator.setTitles(mTitles);

		// Builds one TabFragment per title, so the adapter below serves mFragments by position,
		// with mTitles.length pages.
		for (int i = 0; i < mTitles.length; i++) {
			mFragments[i] = TabFragment.newInstance(mTitles[i]);
		}

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments[position];
			}
		};
		viewpager.setAdapter(mAdapter);
		viewpager.setCurrentItem(0);
	}

	private class MyViewPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Passes the page index and the fraction scrolled, so position 1 with offset 0.5 means
			// halfway from page two to page three.
			mIndicator.scroll(position, positionOffset);
		}

		public void onPageSelected(int arg0) {

		}

	}

	/**
	 * 点击切换时改变画面
	 * 
	 * @param index
	 */
	private void changeFooter(int index) {
		// Index 0 to 2 highlights that tab's underline and text colour and greys the other two;
		// any other index does nothing.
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

	public void showDialog() {
		// Builds the invite-failure notice, with a title and message saying the invite failed
		// because the other user's level is higher than yours. This activity is the click
		// listener, so the positive button leads to doPositiveClick, and the dismiss callback does
		// nothing.
		DeleteDialogFragment deleteDialogFragment = DeleteDialogFragment
				.newInstance("邀约失败", "该用户等级比您高", 6, null);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		deleteDialogFragment.show(ft, "confirmDialog");
		deleteDialogFragment.setDialogClickListener(this);
		deleteDialogFragment.setDismissListener(new DeleteDialogFragment.DismissListener() {
			@Override
			public void dissmiss() {
			}
		});
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The invite image opens AddAptActivity for the viewed user and their charm, but only when
		// a bundle was supplied. On one's own page it does nothing.
		case R.id.title_normal_right_iv:
			if (bundle != null) {
				AddAptActivity.actionTo(mContext, otherId, charm);
			}
			break;
		case R.id.title_normal_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	private void setViewPagerScrollSpeed() {
		Field mField;
		try {
			// Same reflection swap of ViewPager's mScroller as in VistorActivity. Failures are
			// swallowed and the default scroller stays.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(
					viewpager.getContext());
			mField.set(viewpager, mScroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

	}

	private void setBackText() {
		// The reminder text appears only on the user's own page (no bundle), and only when the
		// server returned no background path.
		if (bundle == null) {
			remindTv.setVisibility(View.VISIBLE);
		}
	}

	public void requestData() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// Posts the viewed id as uid, with GB2312 content encoding, to the GetBackAndHead endpoint
		// under StringConstant.Url2. The callbacks then update this screen's views.
		asyncHttpClient.setUserAgent("changeName Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("uid", otherId);
		userLoginParam.setContentEncoding("GB2312");

		asyncHttpClient.post(StringConstant.Url2 + "GetBackAndHead",
				userLoginParam, new BaseJsonHttpResponseHandler<CBackResult>() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CBackResult baseResult) {
						// A failed request shows a toast only when the device has no network; any
						// other failure passes silently.
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CBackResult baseResult) {

						// On a success status, the background path loads into backIv, or if it is
						// empty, setBackText shows the reminder. A non-empty head path loads into
						// headIv. A failure status leaves the views unchanged.
						if (baseResult.getStatusCode().equals("success")) {
							if (!TextUtils
									.isEmpty(baseResult.getBackpath())) {
								ImageLoaderHelper.loadImage(mContext,
										baseResult.getBackpath(), backIv);
							} else {
								setBackText();
							}
							if (!TextUtils
									.isEmpty(baseResult.getHeadpath())) {

								ImageLoaderHelper.loadImage(mContext,
										baseResult.getHeadpath(), headIv, 0);
							}
						} else if (baseResult.getStatusCode().equals("failure")) {

						}
					}

					@Override
					protected CBackResult parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// Failure bodies are not parsed, so onFailure receives null for
						// baseResult. Success bodies go through TParseTool.parseBackResult.
						return isFailure ? null : TParseTool
								.parseBackResult(rawJsonData);
					}
				});
	}

	@Override
	public void doPositiveClick() {
		// Users whose stored sex is 男 (male) go to LevelActivity with their stored idcard value;
		// everyone else goes to LevelFemaleActivity.
		if (PreferencesUtil.getStringValue("sex").equals("男")) {
			LevelActivity.actionTo(mContext, PreferencesUtil
					.getIntValue("idcard"));
		} else {
			LevelFemaleActivity.actionTo(mContext);
		}
	}

	@Override
	public void doNegativeClick() {
	}

	@Override
	public void doListClick(String content) {
	}

	@Override
	public void OnIndicatorClick(int location) {
		// Tapping a tab title jumps straight to that page without animation. The resulting scroll
		// callbacks move the indicator.
		viewpager.setCurrentItem(location, false);
	}
}
