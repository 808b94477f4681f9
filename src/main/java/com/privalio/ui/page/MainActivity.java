/*
 * Hosts a four-page ViewPager with a custom footer tab bar. The launch intent, footer taps and
 * page swipes all call changeFooter and write the static fragmentId, so the highlighted icon and
 * the recorded index follow the visible page. The first page is chosen from the stored "sex"
 * preference, followed by the appointment, shop and person pages. The activity attaches itself to
 * ObserverMain so that incoming notifications can show a red dot on the second or fourth tab while
 * that tab is not visible. A launch with ISFIRST true posts a version check, which can offer an
 * update dialog that starts UpdateService.
 */
package com.privalio.ui.page;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.service.UpdateService;
import com.privalio.ui.adapter.FragmentViewPagerAdapter;
import com.privalio.ui.controller.ShopController;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CBookInfoResult;
import com.privalio.ui.data.json.entity.CShopGoodsVO;
import com.privalio.ui.fragment.AppiontmentFragment;
import com.privalio.ui.fragment.BaseFragment;
import com.privalio.ui.fragment.HomeFemaleFragment;
import com.privalio.ui.fragment.HomePageFragment;
import com.privalio.ui.fragment.PersonFragment;
import com.privalio.ui.fragment.ShopFragment;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverMain;
import com.privalio.ui.scroller.FixedSpeedScroller;
import com.privalio.ui.widget.titleView.ViewFooterNormal;
import com.privalio.utils.AppUtil;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class MainActivity extends FragmentActivity implements View.OnClickListener,
		Observer {

	/**
	 * Set in onCreate before the observer is attached, and cleared in onDestroy if it is still
	 * this instance. isTopActivity reads the system service through it.
	 */
	public static MainActivity mainInstance;

	protected Context mContext;
	/** 底部数据加载View */
	protected RelativeLayout mFooterViewRLayout;
	/** 底部视图 */
	protected ViewFooterNormal mFooterNormal;

	/**
	 * Copied from the ISFIRST extra in initViewPager. It is static, so it keeps the value from the
	 * most recent launch.
	 */
	public static boolean isFirst = false;

	/**
	 * Static and assigned in initViewPager, so the pager of the most recently created instance
	 * replaces any earlier one.
	 */
	public static ViewPager viewpager;

	private RelativeLayout firstRl, secondRl, forthRl, fifthRl;

	/**
	 * initViewPager fixes the order: index 0 is the home page, 1 appointments, 2 the shop and 3
	 * the person page. The positions in changeFooter, onClick and observerUpdate refer to these
	 * indexes.
	 */
	private List<BaseFragment> fragments;
	private int pageIndex = 0;

	private ImageView firstImageView, secondImageView, thirdImageView,
			forthImageView, fifthImageView, dotIv, dotfifthIv;

	private LayoutInflater inflater;

	/**
	 * True only between onResume and onPause of any instance.
	 */
	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/** ShopContrller */
	private ShopController shopController;

	/**
	 * Mirrors the visible page index (0-3). initViewPager, onClick and onPageSelected write it, and
	 * observerUpdate reads it to decide whether a red dot should appear.
	 */
	public static int fragmentId;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. PAGE picks the starting
	 * tab (0-3), and ISFIRST makes initViewPager run the version check.
	 */
	public static void actionTo(Context context, int page, boolean isFirst) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PAGE", page);
		intent.putExtra("ISFIRST", isFirst);
		context.startActivity(intent);
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws at
		// this call.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mContext = this;
		jPushInit();
		mainInstance = this;
		ObserverMain.instance.attach(mainInstance);
		shopController = new ShopController(this);
		// initView must run first, because initViewPager calls changeFooter, which dereferences
		// the footer ImageViews that initView assigns.
		initView();

		initViewPager();
	}

	private MyViewPageChangeListener pageChangeListener;

	/**
	 * Delegates straight to ShopController, which was created in onCreate.
	 */
	public void getShopGoodsData(int bookID, int entrance) {
		shopController.getShopGoodsData(bookID, entrance);
	}

	public void showHomePageData(final CBookInfoResult oBookInfo) {
	}

	public void updateGoodsListView(CShopGoodsVO goodsInfoMapInstance) {
	}

	/**
	 * 成员初始化
	 */
	private void initView() {
		// Four tabs are clickable RelativeLayouts. The middle control is a bare ImageView that
		// opens another activity instead of switching pages.
		firstImageView = (ImageView) findViewById(R.id.footer_first_iv);
		secondImageView = (ImageView) findViewById(R.id.footer_second_iv);
		thirdImageView = (ImageView) findViewById(R.id.footer_middle_iv);
		forthImageView = (ImageView) findViewById(R.id.footer_forth_iv);
		fifthImageView = (ImageView) findViewById(R.id.footer_fifth_iv);
		dotIv = (ImageView) findViewById(R.id.footer_second_dot_iv);
		dotfifthIv = (ImageView) findViewById(R.id.footer_fifth_dot_iv);
		firstRl = (RelativeLayout) findViewById(R.id.footer_first_rl);
		secondRl = (RelativeLayout) findViewById(R.id.footer_second_rl);
		forthRl = (RelativeLayout) findViewById(R.id.footer_forth_rl);
		fifthRl = (RelativeLayout) findViewById(R.id.footer_fifth_rl);

		firstRl.setOnClickListener(this);
		secondRl.setOnClickListener(this);
		thirdImageView.setOnClickListener(this);
		forthRl.setOnClickListener(this);
		fifthRl.setOnClickListener(this);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		isFirst = getIntent().getBooleanExtra("ISFIRST", false);
		viewpager = (ViewPager) findViewById(R.id.tab_main_viewpager);
		inflater = LayoutInflater.from(this);
		fragments = new ArrayList<BaseFragment>();
		// A stored value of "男" selects HomePageFragment. Any other value selects
		// HomeFemaleFragment, and index 0 holds whichever was chosen.
		if (PreferencesUtil.getStringValue("sex").equals("男")) {
			HomePageFragment homePageFragment = new HomePageFragment();
			fragments.add(homePageFragment);
		} else {
			HomeFemaleFragment homeFemaleFragment = new HomeFemaleFragment();
			fragments.add(homeFemaleFragment);
		}
		AppiontmentFragment bookFragment = new AppiontmentFragment();
		ShopFragment mineShopFrgment = new ShopFragment();
		PersonFragment mangerFragment = new PersonFragment();
		fragments.add(bookFragment);
		fragments.add(mineShopFrgment);
		fragments.add(mangerFragment);
		// The listener is registered before the adapter is set, so every later page change,
		// including the one posted below, goes through onPageSelected.
		pageChangeListener = new MyViewPageChangeListener();
		viewpager.setOnPageChangeListener(pageChangeListener);
		FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), viewpager, fragments);
		viewpager.setAdapter(mAdapter);
		// Defaults to page 0. A value outside 0-3 reaches the default branch of changeFooter,
		// which leaves every icon unchanged.
		final int page = getIntent().getIntExtra("PAGE", 0);
		// Switches without animation once the pager is attached: before that no page has a view,
		// and the page listener's initView would fail. changeFooter is called directly so the
		// footer matches the starting page without depending on the page listener.
		viewpager.post(new Runnable() {
			public void run() {
				viewpager.setCurrentItem(page, false);
			}
		});
		// The footer and fragmentId are set immediately, while the page switch itself runs later
		// from the posted Runnable.
		changeFooter(page);
		fragmentId = page;
		if (isFirst) {
			getVersion();
		}
	}

	/**
	 * Each case resets all four switchable icons and gives the selected drawable only to the tab
	 * at position. For example, position 2 shows index_tab_forth_sel and the plain first, second
	 * and fifth icons. The middle image is never changed, and unknown positions fall through to
	 * default with no change.
	 */
	private void changeFooter(int position) {
		switch (position) {
		case 0:
			firstImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_first_sel));
			secondImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_second));
			forthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_forth));
			fifthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_fifth));
			break;
		case 1:
			firstImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_first));
			secondImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_second_sel));
			forthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_forth));
			fifthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_fifth));
			break;
		case 2:
			firstImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_first));
			secondImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_second));
			forthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_forth_sel));
			fifthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_fifth));
			break;
		case 3:
			firstImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_first));
			secondImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_second));
			forthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_forth));
			fifthImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.index_tab_fifth_sel));
			break;
		default:
			break;
		}
	}

	/**
	 * Each tab sets the footer and fragmentId, then switches without animation. When the page
	 * actually changes, setCurrentItem also fires onPageSelected, which loads the fragment lazily
	 * and clears that tab's dot. The direct calls here keep the footer correct even when the
	 * tapped page is already current.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.footer_first_rl:
			changeFooter(0);
			fragmentId = 0;
			viewpager.setCurrentItem(0, false);
			break;
		case R.id.footer_second_rl:
			changeFooter(1);
			fragmentId = 1;
			viewpager.setCurrentItem(1, false);
			if (dotIv.getVisibility() == View.VISIBLE) {
				dotIv.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.footer_forth_rl:
			fragmentId = 2;
			changeFooter(2);
			viewpager.setCurrentItem(2, false);
			break;
		case R.id.footer_fifth_rl:
			changeFooter(3);
			fragmentId = 3;
			viewpager.setCurrentItem(3, false);
			if (dotfifthIv.getVisibility() == View.VISIBLE) {
				dotfifthIv.setVisibility(View.INVISIBLE);
			}
			break;
		// The middle button opens AddAptActivity. A stored "男" passes 0 as the last argument; any
		// other value passes the stored "charm" integer.
		case R.id.footer_middle_iv:
			if (PreferencesUtil.getStringValue("sex").equals("男")) {
				AddAptActivity.actionTo(mContext, 0, 0);
			} else {
				AddAptActivity.actionTo(mContext, 0,
						PreferencesUtil.getIntValue("charm"));
			}
			break;
		}
	}

	/**
	 * Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller. Any
	 * reflection exception is swallowed, and the default scroller stays in place.
	 */
	private void setViewPagerScrollSpeed() {
		Field mScroller;
		try {
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewpager.getContext());
			mScroller.set(viewpager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Detaching first stops further observerUpdate calls on a destroyed activity. The identity
		// check keeps an older instance that is being destroyed from clearing the reference a
		// newer instance has just set.
		ObserverMain.instance.detach(this);
		if (mainInstance == this) {
			mainInstance = null;
		}
		super.onDestroy();
	}

	private void jPushInit() {
		JPushInterface.init(getApplicationContext());
	}

	/**
	 * Asks ActivityManager for the single most recent task and compares its top activity's class
	 * name with clz. Containment already covers equality, so the equals test never changes the
	 * result. This requires mainInstance to be non-null and the returned list to be non-empty.
	 */
	private boolean isTopActivity(Class clz) {
		boolean isTop = false;
		ActivityManager manager = (ActivityManager) mainInstance
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		ComponentName cn = runningTaskInfos.get(0).topActivity;
		if (cn.getClassName().contains(clz.getName())
				|| cn.getClassName().equals(clz.getName())) {
			isTop = true;
		}
		return isTop;
	}

	/**
	 * "更新" starts UpdateService. "暂不更新" has an empty handler, so the dialog only closes.
	 */
	private void doNewVersionUpdate() {
		String message = "当前检测到繁花有新版本,是否更新？";
		Dialog dialog = new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage(message)
				// 设置内容
				.setPositiveButton("更新",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(mContext,
										UpdateService.class);
								startService(intent);
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();// 创建
		dialog.show();

	}

	/**
	 * Posts an empty, GB2312-encoded form to Url2 + "GetVersion". On a "success" status it
	 * compares the server version with the installed version code. For example, server 12 against
	 * local 11 shows the dialog, while 11 against 11 does nothing.
	 */
	public void getVersion() {

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("Version Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2 + "GetVersion",
				userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CBaseResult base) {
						NetworkUtil.isNetworkAvailable(mContext);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CBaseResult base) {
						if (base.getStatusCode().equals("success")) {
							if (base.getVersion() > AppUtil
									.getVersionCode(mContext)) {
								doNewVersionUpdate();
							}
						} else if (base.getStatusCode().equals("failure")) {
						}

					}

					@Override
					protected CBaseResult parseResponse(
							String rawJsonData, boolean isFailure)
							throws Throwable {
						// A failed request produces a null result object. Otherwise the raw JSON
						// is parsed by TParseTool.parseBaseResult.
						return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
					}

				});
	}

	@Override
	public void observerUpdate(Object data) {
		// Expects a HashMap whose "ACTION" entry is a String. "CHAT_MESSAGE" shows the fifth-tab
		// dot unless page 3 is visible, and any other action shows the second-tab dot unless page
		// 1 is visible. For example, a chat message while fragmentId is 3 shows no dot.
		HashMap<String, Object> info = (HashMap<String, Object>) data;
		String action = (String) info.get("ACTION");
		if (action.equals("CHAT_MESSAGE")) {
			if (fragmentId != 3) {
				dotfifthIv.setVisibility(View.VISIBLE);
			}
		} else {
			if (fragmentId != 1) {
				dotIv.setVisibility(View.VISIBLE);
			}
		}

	}

	private class MyViewPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			// A fragment's initView runs on selection only while its isloaded flag is false, so a
			// page builds its content the first time it is shown.
			if (!(fragments.get(position).isloaded)) {
				fragments.get(position).initView();// 加载第position个fragment
			}
			changeFooter(position);
			fragmentId = position;
			// Showing page 1 or 3 clears that tab's dot, whether the page was reached by swiping
			// or by a tap.
			if (position == 1) {
				dotIv.setVisibility(View.INVISIBLE);
			}
			if (position == 3) {
				dotfifthIv.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 返回键时将应用移至后台
	 */
	@Override
	public void onBackPressed() {
		// The activity is not finished, so the pager, its fragments and the observer attachment
		// stay alive until the system destroys the activity.
		moveTaskToBack(true);
	}
}
