/*
 * Shows the home page as a pull-to-refresh list of users fetched page by page from the server,
 * with a title bar, an announcement banner and paid dialogs for inviting users and viewing phone
 * numbers. initView wires the list and adapter and loads page 1 through filterData. Pulling down
 * reloads page 1, and pulling up requests the page held in mPage, which advances only after a
 * response that carries data. showDialog records dialogFlag, inviteId, phoneOwnerId and price, and
 * doPositiveClick later reads them to call inviteData or lookPhone. Static fields are shared with
 * other screens: FilterActivity's filter values and flags, MainActivity's pager, and the static
 * instance, idcard and otherId fields here.
 */
package com.privalio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.BasePrivalioAdapter;
import com.privalio.ui.adapter.HomeFemaleAdapter;
import com.privalio.ui.data.json.entity.CAnnounceVO1;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CUserInfoResult1;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverHome;
import com.privalio.ui.page.AnnounceActivity;
import com.privalio.ui.page.FilterActivity;
import com.privalio.ui.page.LevelFemaleActivity;
import com.privalio.ui.page.MainActivity;
import com.privalio.ui.page.MessageActivity;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XLog;
import com.privalio.utils.XToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Implements both DeleteDialogFragment listener interfaces so the dialogs opened in showDialog
 * report their button presses here, and Observer so ObserverHome can notify it of new messages.
 */
public class HomeFemaleFragment extends BaseListFragment implements
		DeleteDialogFragment.DialogClickListener,
		DeleteDialogFragment.DialogAlbumClickListener,Observer {

	public static final String TAG = "HomePageFragment";
	private View rootView;
	protected boolean isInit;

	private PullToRefreshListView homePageLv;
	/**
	 * Points at the live instance: set in onCreate, handed to the adapter, and cleared in
	 * onDestroy only while it still refers to that same instance.
	 */
	public static HomeFemaleFragment homeFemaleFragment;

	private boolean mIsRefreshing = false;
	// 记录第几页
	private int mPage = 0;
	private HomeFemaleAdapter userAdapter;

	/**
	 * Parsed from the dialog message in showDialog and sent as the "id" parameter by inviteData
	 * once the user confirms.
	 */
	private static int inviteId; // 接受邀请约会按钮的发送id
	/**
	 * Values 1, 2 and 3 select the action in doPositiveClick (level page, invite, paid phone
	 * lookup); 0 and 4 make the positive button do nothing.
	 */
	private static int dialogFlag = 0; // 记录触发弹窗的事件
	public static int isFilter = 0;
	/**
	 * Filled by showDialog from getPrice or getPrice2, so the amount shown in the dialog is the
	 * same one lookPhone later sends.
	 */
	private int price;//记录弹窗中需支付的金币数
	/**
	 * Passed as stype when islookPhone falls back to the paid dialog, so it picks the getPrice2
	 * tier.
	 */
	public static int idcard;
	/**
	 * Becomes the dialog message, and from there phoneOwnerId, when islookPhone reports that the
	 * number has not been viewed yet.
	 */
	public static int otherId = 0;//查看手机号关注对方id
    /**
     * Set only on the selectItem 2 path of showDialog and sent as gid by lookPhone after
     * confirmation.
     */
    private int phoneOwnerId; //点击查看手机方的id
    private ImageView adIv;
    private RelativeLayout adRl;
    private TextView adTv;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * The static fields outlive any single instance, so they are reset here before this instance
	 * registers with ObserverHome.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        price = 0;
        inviteId = 0;
        homeFemaleFragment = this;
        dialogFlag = 0;
        isFilter = 0;
        ObserverHome.instance.attach(homeFemaleFragment);
	}

	/**
	 * The identity check keeps a newer instance, already stored in the static field, from being
	 * cleared when an older one is destroyed.
	 */
	@Override
	public void onDestroy() {
		ObserverHome.instance.detach(this);
		if (homeFemaleFragment == this) {
			homeFemaleFragment = null;
		}
		super.onDestroy();
	}

	/**
	 * The root view is inflated once and reused, so initView runs a single time even when the view
	 * is requested again, and the list keeps its state.
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.activity_homepage, container,
					false);
			initView();
		}
		return rootView;
	}

	/**
	 * isloaded is set first so other code that checks the flag sees the views as created before
	 * any data arrives.
	 */
	@Override
	public void initView() {
		isloaded = true;

		mTitleNormal.setMiddleText("首页");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.VISIBLE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.homepage_msg);
		mTitleNormal.setRightImage(R.drawable.homepage_filter);
		mPullToRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.activity_homepage_listview);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Header and footer are added before the adapter is set, because older ListView versions
		// reject addHeaderView after setAdapter.
		mListView.addHeaderView(getHeaderView());
		mListView.addFooterView(getFooterView());
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
	    adRl = (RelativeLayout)rootView.findViewById(R.id.activity_homepage_ad_rl);
	    adTv = (TextView)rootView.findViewById(R.id.activity_homepage_ad_tv);
	    adIv = (ImageView)rootView.findViewById(R.id.activity_homepage_ad_iv);
	    adIv.setOnClickListener(this);
	    adRl.setOnClickListener(this);
		// The screen size getters read through getActivity(), so this must run while the fragment
		// is attached.
		userAdapter = new HomeFemaleAdapter(mContext, homeFemaleFragment,
				getPhoneWide(),getPhoneHeight());
		
		mPullToRefreshListView.setAdapter(userAdapter);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The announcement is requested only when MainActivity.isFirst is set; otherwise the
        // banner is hidden and its text is never filled.
        if (MainActivity.isFirst) {
			getAnnounce();
		}else{
			adRl.setVisibility(View.GONE);
		}
		// First load: isFirst true resets mPage to 1 and uses FilterActivity's values only if a
		// filter has been chosen.
		filterData(true, true);

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int arg2, long arg3) {
						userAdapter.clickListviewItemPosition(view);
					}
				});

		// Pull up passes isFirst false, keeping mPage so the next page is requested; pull down
		// passes true to reload from page 1.
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						filterData(false, true);
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						filterData(true, true);
					}
				});

		// 列表单项选中状态的处理
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						userAdapter.clickListviewItemPosition(arg1);
					}
				});

		// 列表滚动监听
		mPullToRefreshListView.setOnScrollListener(userAdapter);
		userAdapter.setOnScrollListener(new BasePrivalioAdapter.OnScrollDown() {
			@Override
			public void onScrollDown() {
			}
		});
	}

	/**
	 * 返回手机的宽度
	 */
	public int getPhoneWide() {
		// Fills a DisplayMetrics from the default display and returns its pixel width, for example
		// 1080 on a 1080x1920 screen.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * 返回手机的高度
	 */
	public int getPhoneHeight() {
		// Same lookup as getPhoneWide, returning the pixel height instead, for example 1920 on
		// that screen.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * The meaning of msg depends on the branch: an invitee id for selectItem 1 with stype 1, an
	 * owner id for selectItem 2, and display text otherwise. Integer.valueOf throws
	 * NumberFormatException if an id branch gets non-numeric text. dialogFlag is stored first so
	 * doPositiveClick knows which action the dialog stands for.
	 */
	public void showDialog(String msg, int selectItem, int stype, int flag) {
		dialogFlag = flag;
		DeleteDialogFragment dialog;
		if (selectItem == 1) {
			if (stype == 1) {
				inviteId = Integer.valueOf(msg);
				// The price follows the stored "charm" level; for example charm 3 falls in the 3
				// to 4 tier and gives 99.
				price = getPrice(PreferencesUtil.getIntValue("charm"));
				dialog = DeleteDialogFragment.newInstance("对方需支付"
						+ price + "金币接受您的报名",
						2, null);
			} else {
				dialog = DeleteDialogFragment.newInstance("邀请失败", msg,
						6, null);
			}
		} else if (selectItem == 2) {
			phoneOwnerId = Integer.valueOf(msg);
			price = getPrice2(stype);
			dialog = DeleteDialogFragment.newInstance("您需支付"+price+"金币来查看对方的手机？",
					2, null);

		} else if (selectItem == 3) {
			dialog = DeleteDialogFragment.newInstance("查看手机号失败！", msg,
					6, null);
		} else {
			// Reached for selectItem 0 and 4, which islookPhone and lookPhone use to show the
			// phone number returned by the server.
			dialog = DeleteDialogFragment.newInstance("对方的手机号是", msg,
					6, null);
		}
		// The listeners are attached right after show, so button presses reach doPositiveClick and
		// the album callbacks on this fragment.
		dialog.show(getFragmentManager(), "deleteDialog");
		dialog.setDialogClickListener(this);
		dialog.setDialogAlbumClickListener(this);
		dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {

			@Override
			public void dissmiss() {
			}
		});

	}

	/**
	 * 根据魅力等级得到所需的金币
	 */
	public int getPrice(int levelType) {
		int price;
		if (levelType == 0) {
			price = 39;
		} else if (levelType > 0 && levelType < 3) {
			price = 59;
		} else if (levelType > 2 && levelType < 5) {
			price = 99;
		} else if (levelType > 4 && levelType < 8) {
			price = 159;
		} else {
			price = 199;
		}
		return price;
	}

	/**
	 * 根据类型得到查看手机号所需的金币
	 */
	public int getPrice2(int levelType) {
		int price;
		if (levelType == 0) {
			price = 39;
		} else if (levelType == 1) {
			price = 59;
		} else if (levelType == 2) {
			price = 99;
		} else if (levelType == 3) {
			price = 159;
		} else {
			price = 199;
		}
		return price;
	}

	/**
	 * When the filter screen has set backfromfilter to 1 and this page is marked visible, the flag
	 * is cleared first so the reload happens once. The list is then emptied and page 1 is fetched
	 * with the new filter values.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isVisible && FilterActivity.backfromfilter == 1) {
			FilterActivity.backfromfilter = 0;
			mPage = 0;
			userAdapter.setDataList(null);
			filterData(true, true);
		}
	}

	/**
	 * Dispatches on the dialogFlag stored by the last showDialog call; lookPhone gets the user's
	 * own id, the owner id and the price that the dialog showed.
	 */
	@Override
	public void doPositiveClick() {
		if (dialogFlag == 1) {
			LevelFemaleActivity.actionTo(mContext);
		} else if (dialogFlag == 2) {
			inviteData();
		} else if (dialogFlag == 3) {
			lookPhone(PreferencesUtil.getIntValue("id"), phoneOwnerId, price);
		}
	}

	@Override
	public void doNegativeClick() {

	}

	@Override
	public void doSetCoverClick() {
	}

	@Override
	public void doSetHeadClick() {
	}

	@Override
	public void doSetBackClick() {

	}

	@Override
	public void doDeleteClick() {

	}

	@Override
	public void doListClick(String content) {
	}

	/**
	 * 处理公告栏与标题栏按钮的点击
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		Intent intent;
		switch (viewId) {
		case R.id.activity_homepage_ad_rl:
			AnnounceActivity.actionTo(mContext);
			break;
		case R.id.activity_homepage_ad_iv:
			adRl.setVisibility(View.GONE);
			break;
		case R.id.title_normal_left_iv:
			mTitleNormal.setLeftDotImageVisibility(View.INVISIBLE);
			intent = new Intent();
			intent.setClass(mContext, MessageActivity.class);
			startActivity(intent);
			break;
		case R.id.title_normal_right_iv:
			intent = new Intent();
			intent.setClass(mContext, FilterActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求服务器的首页数据并解析
	 */
	@Override
	public void requestData(final boolean isFirst, boolean isRefreash) {
		if (isFirst) {
			mPage = 1;
		}
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("HomePage Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sex", PreferencesUtil.getStringValue("sex"));
		userLoginParam.put("number",
				String.valueOf(PreferencesUtil.getIntValue("id")));
		userLoginParam.put("page", mPage);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url1+"getOnlineAndAppointUser",
				userLoginParam,
				new BaseJsonHttpResponseHandler<CUserInfoResult1>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CUserInfoResult1 userEntity) {
						XLog.i(TAG, "onFailure");
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						} else {
							XToast.xtShort(mContext, "请求服务器超时!");
							XLog.i(TAG, "onFailure:" + rawJsonResponse);
						}

						mPullToRefreshListView.onRefreshComplete();
						mIsRefreshing = false;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CUserInfoResult1 userEntity) {
						XLog.i(TAG, "onSuccess");
						// The same status checks as filterData follow: "success" and
						// "success_but_no_data" add rows and advance the page, while
						// "success_no_data" leaves mPage unchanged.
						if (userEntity.getStatusCode().equals("success")) {
							userAdapter.addData(userEntity, isFirst);
							mPullToRefreshListView.onRefreshComplete();
							mIsRefreshing = false;
							mPage++;
						} else if (userEntity.getStatusCode().equals(
								"success_but_no_data")) {
							userAdapter.addData(userEntity, isFirst);
							mPullToRefreshListView.onRefreshComplete();
							mPage++;
						} else if (userEntity.getStatusCode().equals(
								"success_no_data")) {
							mPullToRefreshListView.onRefreshComplete();
							XToast.xtLong(mContext, "没有数据了");
						} else if (userEntity.getStatusCode().equals("failure")) {
						}

					}

					@Override
					protected CUserInfoResult1 parseResponse(
							String rawJsonData, boolean isFailure) throws Throwable {
						CUserInfoResult1 result = null;
						if (isFailure) {
							XLog.i(TAG, "parseResponse failed");
						} else {
							XLog.i(TAG, "parseResponse succeed");
							result = TParseTool.parseUserResult1(rawJsonData);
						}
						return result;
					}

				});
	}

	/**
	 * 按筛选条件请求首页用户数据并解析
	 */
	public void filterData(final boolean isFirst, boolean isRefreash) {
		if (isFirst) {
			mPage = 1;
		}
		int sortType = 1;
		int ageType = 0;
		int picType = 0;
		String provinceType = "0";
		String cityType = "0";
		if (FilterActivity.isChoose == 1) {
			sortType = FilterActivity.sortType;
			ageType = FilterActivity.ageType;
			picType = FilterActivity.picType;
			provinceType = FilterActivity.provinceType;
			cityType = FilterActivity.cityType;
		}
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("filter Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("id", PreferencesUtil.getIntValue("id"));
		userLoginParam.put("page", mPage);
		userLoginParam.put("order", sortType);
		userLoginParam.put("age", ageType);
		userLoginParam.put("ispic", picType);
		userLoginParam.put("address", provinceType);
		userLoginParam.put("city", cityType);
		userLoginParam.setContentEncoding("GB2312");
		// Trace: the first load sends page 1, and a "success" reply adds rows and sets mPage to 2,
		// so the next pull up sends page 2.
		asyncHttpClient.post(StringConstant.Url1+"getUser", userLoginParam,
				new BaseJsonHttpResponseHandler<CUserInfoResult1>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CUserInfoResult1 userEntity) {
						XLog.i(TAG, "onFailure");
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						} else {
							XToast.xtShort(mContext, "请求服务器超时!");
							XLog.i(TAG, "onFailure:" + rawJsonResponse);
						}
						mPullToRefreshListView.onRefreshComplete();
						mIsRefreshing = false;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CUserInfoResult1 userEntity) {
						XLog.i(TAG, "onSuccess");
						if (userEntity.getStatusCode().equals("success")) {
							userAdapter.addData(userEntity, isFirst);
							mPullToRefreshListView.onRefreshComplete();
							mIsRefreshing = false;
							mPage++;
						} else if (userEntity.getStatusCode().equals(
								"success_but_no_data")) {
							userAdapter.addData(userEntity, isFirst);
							mPullToRefreshListView.onRefreshComplete();
							// Unlike "success", this branch does not clear mIsRefreshing, but it
							// still advances the page.
							mPage++;
						} else if (userEntity.getStatusCode().equals(
								"success_no_data")) {
							// mPage is not advanced, so another pull up asks for the same page
							// again.
							mPullToRefreshListView.onRefreshComplete();
							XToast.xtLong(mContext, "没有数据了");
						} else if (userEntity.getStatusCode().equals("failure")) {
							// A "failure" status here means no user matched the filter, and only a
							// toast is shown.
							mPullToRefreshListView.onRefreshComplete();
							XToast.xtShort(mContext, "没有搜索到符合条件的用户！");
						}

					}

					// Runs before onSuccess or onFailure; a failed response returns null without
					// parsing, so onFailure gets a null entity.
					@Override
					protected CUserInfoResult1 parseResponse(
							String rawJsonData, boolean isFailure) throws Throwable {
						CUserInfoResult1 result = null;
						if (isFailure) {
							XLog.i(TAG, "parseResponse failed");
						} else {
							XLog.i(TAG, "parseResponse succeed");
							result = TParseTool.parseUserResult1(rawJsonData);
						}
						return result;
					}

				});
	}

	/**
	 * 接受邀请数据
	 */
	public void inviteData() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("id", inviteId);
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url1+"activeMyOtherApoint", userLoginParam,
				new BaseJsonHttpResponseHandler<CDateResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CDateResult userEntity) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CDateResult dateEntity) {
						if (dateEntity.getStatusCode().equals("success")) {
							MainActivity.viewpager.setCurrentItem(1, false);
						} else if (dateEntity.getStatusCode().equals("failure")) {
						} else if (dateEntity.getStatusCode().equals(
								"failure_level")) {
							XToast.xtShort(mContext, "您的等级无法报名高等级用户的约会！");
							LevelFemaleActivity.actionTo(mContext);
						}

					}

					@Override
					protected CDateResult parseResponse(
							String rawJsonData, boolean isFailure) throws Throwable {
						return isFailure ? null : TParseTool.parseDateResult(rawJsonData);
					}

				});
	}
	
	
	
	/**
	 * 查询是否已查看过对方手机号
	 */
	public void islookPhone(int sid,int gid) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("phone Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", sid);
		userLoginParam.put("gid", gid);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2+"islookPhone", userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CBaseResult userEntity) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CBaseResult dateEntity) {
						if (dateEntity.getStatusCode().equals("success")) {
							showDialog(dateEntity.getId(), 0, -1, 0);
						} else if (dateEntity.getStatusCode().equals("failure")) {
							showDialog(String.valueOf(otherId), 2, idcard, 3);
						}

					}

					@Override
					protected CBaseResult parseResponse(
							String rawJsonData, boolean isFailure) throws Throwable {
						return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
					}

				});
	}
	
	
	
	
	/**
	 * 查看用户手机号关注接口
	 */
	public void lookPhone(int sid,int gid,int price) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", sid);
		userLoginParam.put("gid", gid);
		userLoginParam.put("price", price);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2+"lookPhone", userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CBaseResult userEntity) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						} else {
							XToast.xtShort(mContext, "请求服务器超时!");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CBaseResult dateEntity) {
						if (dateEntity.getStatusCode().equals("success")) {
							showDialog(dateEntity.getId(), 4, 0, 4);
						} else if (dateEntity.getStatusCode().equals("failure")) {
							MainActivity.viewpager.setCurrentItem(2, false);
							XToast.xtLong(mContext, "您金币余额不足，请充值！");
						}

					}

					@Override
					protected CBaseResult parseResponse(
							String rawJsonData, boolean isFailure) throws Throwable {
						return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
					}

				});
	}
	
	/**
	 * 请求服务器最新公告
	 */
	public void getAnnounce() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("consumeDetail Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2+"GetNoticeNew", userLoginParam,
				new BaseJsonHttpResponseHandler<CAnnounceVO1>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CAnnounceVO1 announceEntity) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						} else {
							XToast.xtShort(mContext, "请求服务器超时!");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CAnnounceVO1 announceEntity) {
						if (announceEntity.getStatusCode().equals("success")) {
							adTv.setText("最新公告："+announceEntity.getTitle());
						} else if (announceEntity.getStatusCode().equals(
								"failure")) {
						}

					}

					@Override
					protected CAnnounceVO1 parseResponse(
							String rawJsonData, boolean isFailure) throws Throwable {
						return isFailure ? null : TParseTool.parseAnnounceItem1(rawJsonData);
					}

				});

	}
	
	/**
	 * Called through ObserverHome for new messages; the dot stays visible until the message icon
	 * is clicked in onClick.
	 */
	@Override
	public void observerUpdate(Object data) {
		// 提示有新消息
		mTitleNormal.setLeftDotImageVisibility(View.VISIBLE);
	}

}
