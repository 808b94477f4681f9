/*
 * Home screen fragment that loads a paged list of users into a pull-to-refresh list, shows an
 * optional latest-announcement banner, and runs paid actions (signing up for a date, revealing a
 * phone number) through a confirmation dialog. filterData builds its request from the static
 * choices held by FilterActivity, and its callback hands results to HomePageAdapter and advances
 * mPage, so pulling down restarts at page 1 and pulling up fetches the next page. showDialog
 * stores the pending action in dialogFlag, inviteId, price and phoneOwnerId, and doPositiveClick
 * reads them back to choose inviteData, lookPhone or the level page, so showDialog must run before
 * the dialog is confirmed. The fragment attaches itself to ObserverHome in onCreate and detaches
 * in onDestroy; observerUpdate turns on the dot over the message icon.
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
import com.privalio.ui.adapter.HomePageAdapter;
import com.privalio.ui.data.json.entity.CAnnounceVO1;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CUserInfoResult1;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverHome;
import com.privalio.ui.page.AnnounceActivity;
import com.privalio.ui.page.FilterActivity;
import com.privalio.ui.page.LevelActivity;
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
 * 首页
 */
public class HomePageFragment extends BaseListFragment implements
        DeleteDialogFragment.DialogAlbumClickListener,
        DeleteDialogFragment.DialogClickListener, Observer {
    /**
     * Log tag passed to every XLog call in the request callbacks below.
     */
    public static final String TAG = "HomePageFragment";

    /**
     * Inflated once in createView and kept, so later createView calls return the same view tree
     * and initView runs only for the first inflation.
     */
    private View rootView;
    private PullToRefreshListView homePageLv;
    private TextView HomePageEmptyTv;
    private HomePageAdapter userAdapter;

    private RelativeLayout adRl;
    private TextView adTv;
    private ImageView adIv;

    /**
     * Static handle on the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at the instance being destroyed, so a newer instance created first keeps its
     * handle.
     */
    public static HomePageFragment homePageFragment;

    /**
     * Gold price chosen by getPrice inside showDialog and sent later by inviteData or by
     * doPositiveClick to lookPhone; it is static, so onCreate resets it to 0.
     */
    private static int price = 0;
    /**
     * Target id for the date sign-up, parsed from the showDialog content when whichBtn is 1 and
     * read by inviteData.
     */
    private static int inviteId = 0;
    /**
     * Read by the failure branch of islookPhone to reopen the pay dialog; nothing in this class
     * assigns otherId or charm, so they must be set before islookPhone is called.
     */
    public static int otherId;
    public static int charm;
    /**
     * Owner of the phone number to reveal, parsed from the showDialog content when whichBtn is 2
     * and sent as gid by lookPhone on confirmation.
     */
    private int phoneOwnerId;

    /**
     * Selects what doPositiveClick does: 1 opens the level page, 2 calls inviteData, 3 calls
     * lookPhone, and any other value (0 and 4 are passed below) does nothing on confirm.
     */
    private static int dialogFlag = 0;

    /**
     * Public static flag reset to 0 whenever a new instance is created; nothing in this class
     * reads it.
     */
    public static int isFilter = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static fields outlive any single instance, so they are cleared here to keep a
        // previous instance's pending dialog action from reaching this one; attaching afterwards
        // lets ObserverHome reach this instance through observerUpdate.
        super.onCreate(savedInstanceState);
        price = 0;
        inviteId = 0;
        homePageFragment = this;
        dialogFlag = 0;
        isFilter = 0;
        ObserverHome.instance.attach(homePageFragment);
    }

    @Override
    public void onDestroy() {
        // Detaching before the base teardown stops ObserverHome from calling observerUpdate on a
        // fragment that is going away.
        ObserverHome.instance.detach(this);
        if (homePageFragment == this) {
            homePageFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is requested again, the existing tree is returned as is, so no
        // new requests are sent and the list keeps what it already loaded.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.activity_homepage, container, false);
            initView();
        }

        return rootView;
    }

    @Override
    public void initView() {
        // Sets the base class flag isloaded as soon as the views are being built.
        isloaded = true;

        /****** title ******/
        mTitleNormal.setMiddleText("首页");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.VISIBLE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        // These two title icons are handled in onClick through title_normal_left_iv (messages) and
        // title_normal_right_iv (filter).
        mTitleNormal.setLeftImage(R.drawable.homepage_msg);
        mTitleNormal.setRightImage(R.drawable.homepage_filter);

        // 获取下拉列表
        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_homepage_listview);

        // BOTH enables pull down, which reloads page 1, and pull up, which loads the next page;
        // the mode is set again after the adapter is attached.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Header and footer are added before the adapter is set, because older ListView versions
        // reject addHeaderView once an adapter is attached.
        mListView.addHeaderView(getHeaderView());
        mListView.addFooterView(getFooterView());
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);

        adRl = (RelativeLayout) rootView.findViewById(R.id.activity_homepage_ad_rl);
        adTv = (TextView) rootView.findViewById(R.id.activity_homepage_ad_tv);
        adIv = (ImageView) rootView.findViewById(R.id.activity_homepage_ad_iv);

        // Both banner parts go through onClick: tapping the banner opens AnnounceActivity, while
        // tapping its image only hides the banner.
        adIv.setOnClickListener(this);
        adRl.setOnClickListener(this);

        // onCreate runs before createView, so homePageFragment already equals this here; the
        // adapter also gets the screen size in pixels from the two helpers below.
        userAdapter = new HomePageAdapter(mContext, homePageFragment,
                getPhoneWide(), getPhoneHeight());

        mPullToRefreshListView.setAdapter(userAdapter);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The announcement is fetched only when MainActivity.isFirst is true; if the fetch
        // succeeds getAnnounce writes the title into adTv, otherwise the banner keeps its layout
        // text.
        if (MainActivity.isFirst) {
            getAnnounce();
        } else {
            adRl.setVisibility(View.GONE);
        }

        // Initial load: first=true sets mPage to 1 and uses the current FilterActivity choices.
        filterData(true, true);

        // 监听用户选择item
        mPullToRefreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int arg2, long arg3) {
                        // The adapter is given the clicked row view, not the position, so the
                        // header row does not shift the lookup.
                        userAdapter.clickListviewItemPosition(view);
                    }
                });

        // 设置下拉刷新监听器
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // first=false leaves mPage at the value the last successful response
                        // incremented it to, so this asks for the following page.
                        filterData(false, true);
                    }

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // first=true resets mPage to 1 and passes first=true on to addData along
                        // with the new results.
                        filterData(true, true);
                    }
                });

        // The adapter doubles as the list's scroll listener; its scroll-down callback does nothing
        // on this screen.
        mPullToRefreshListView.setOnScrollListener(userAdapter);
        userAdapter.setOnScrollListener(new BasePrivalioAdapter.OnScrollDown() {

            @Override
            public void onScrollDown() {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // FilterActivity.backfromfilter is 1 after the filter screen changes the choices; clearing
        // it first makes the reload happen once per return, and filterData(true, ...) then sets
        // mPage to 1 before posting.
        if (isVisible && FilterActivity.backfromfilter == 1) {
            FilterActivity.backfromfilter = 0;
            mPage = 0;
            userAdapter.setDataList(null);
            filterData(true, true);
        }

    }

    /**
     * Reads the display metrics through the host activity, so it needs the fragment attached; it
     * is called from initView.
     */
    public int getPhoneWide() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public int getPhoneHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenHeight = dm.heightPixels;

        return screenHeight;
    }

    /**
     * whichBtn picks the dialog: 1 is the paid date sign-up (content is the invite id), 2 is the
     * paid phone reveal (content is the phone owner id), 3 shows content as a failure message, and
     * any other value shows content as the phone number. For 1 and 2, Integer.valueOf throws
     * NumberFormatException if content is not numeric. Example: islookPhone failure calls
     * showDialog(otherId, 2, charm, 3), storing price, phoneOwnerId and dialogFlag 3, so
     * confirming calls lookPhone.
     */
    public void showDialog(String content, int whichBtn, int charmLevel, int flag) {
        DeleteDialogFragment dialog;
        // dialogFlag is stored before the branch, so even a message-only dialog replaces the
        // previous pending action.
        dialogFlag = flag;
        if (whichBtn == 1) {
            inviteId = Integer.valueOf(content);
            price = getPrice(charmLevel);
            dialog = DeleteDialogFragment.newInstance(
                    "您需支付" + price + "金币报名约会", 2,
                    null);
        } else if (whichBtn == 2) {
            price = getPrice(charmLevel);
            phoneOwnerId = Integer.valueOf(content);
            dialog = DeleteDialogFragment.newInstance(
                    "您需支付" + price + "金币来查看对方的手机？", 2,
                    null);
        } else if (whichBtn == 3) {
            dialog = DeleteDialogFragment.newInstance("查看手机号失败！",
                    content, 6, null);
        } else {
            dialog = DeleteDialogFragment.newInstance("对方的手机号是",
                    content, 6, null);
        }

        // Listeners are attached right after show; the dialog transaction is committed
        // asynchronously, so they are in place before the user can press anything.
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
     * Maps charm level to a price by ranges: 0 gives 39, 1 to 2 give 59, 3 to 4 give 99, 5 to 7
     * give 159, and everything else, including 8 and up and negatives, gives 199. Example: 4 fails
     * the first two tests, passes 2 < 4 < 5 and returns 99; -1 matches no range and returns 199.
     */
    public int getPrice(int charmLevel) {
        if (charmLevel == 0) {
            return 39;
        } else if (charmLevel > 0 && charmLevel < 3) {
            return 59;
        } else if (charmLevel > 2 && charmLevel < 5) {
            return 99;
        } else if (charmLevel > 4 && charmLevel < 8) {
            return 159;
        }
        return 199;
    }

    @Override
    public void onClick(View v) {
        // Views whose id matches no case are ignored; the message icon hides the dot that
        // observerUpdate shows before opening MessageActivity.
        int id = v.getId();
        switch (id) {
            case R.id.activity_homepage_ad_rl:
                AnnounceActivity.actionTo(mContext);
                break;
            case R.id.activity_homepage_ad_iv:
                adRl.setVisibility(View.GONE);
                break;
            case R.id.title_normal_left_iv:
                mTitleNormal.setLeftDotImageVisibility(View.INVISIBLE);
                Intent msgIntent = new Intent();
                msgIntent.setClass(mContext, MessageActivity.class);
                startActivity(msgIntent);
                break;
            case R.id.title_normal_right_iv:
                Intent filterIntent = new Intent();
                filterIntent.setClass(mContext, FilterActivity.class);
                startActivity(filterIntent);
                break;
        }
    }

    private boolean mIsRefreshing = false;
    /**
     * One-based page number shared by requestData and filterData; first=true resets it to 1, and
     * each success or success_but_no_data response increments it, so the next pull up asks for the
     * following page.
     */
    private int mPage = 0;
    /**
     * 网络请求
     *
     * @param first 请求首页的标志
     */
    @Override
    public void requestData(final boolean first, boolean isRefreash) {
        // Pages the same way as filterData but posts to getOnlineAndAppointUser with the stored
        // sex and the user id, sent as a string under number.
        if (first) {
            mPage = 1;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("HomePage Android");
        RequestParams userLoginParam = new RequestParams();
        userLoginParam.put("sex", PreferencesUtil.getStringValue("sex"));
        userLoginParam.put("number", String.valueOf(PreferencesUtil.getIntValue("id")));
        userLoginParam.put("page", mPage);
        // Parameters are encoded as GB2312 instead of the library's UTF-8 default, so the server
        // must decode that charset.
        userLoginParam.setContentEncoding("GB2312");

        client.post(StringConstant.Url1 + "getOnlineAndAppointUser", userLoginParam,
                new BaseJsonHttpResponseHandler<CUserInfoResult1>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonResponse,
                                          CUserInfoResult1 userEntity) {
                        XLog.i(TAG, "onFailure");
                        // Offline and other failures show different toasts; either way the refresh
                        // is completed so the pull indicator stops spinning.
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
                                          String rawJsonResponse,
                                          CUserInfoResult1 userEntity) {
                        // success and success_but_no_data both hand the list to addData and
                        // advance mPage; success_no_data only completes the refresh and shows the
                        // end-of-data toast; failure only completes the refresh; any other status
                        // does nothing, not even onRefreshComplete, so the indicator keeps
                        // spinning.
                        XLog.i(TAG, "onSuccess");
                        // 请求成功，加载数据
                        if (userEntity.getStatusCode().equals("success")) {
                            userAdapter.addData(userEntity, first);
                            mPullToRefreshListView.onRefreshComplete();
                            mIsRefreshing = false;
                            mPage++;
                        } else if (userEntity.getStatusCode().equals("success_but_no_data")) {
                            userAdapter.addData(userEntity, first);
                            mPullToRefreshListView.onRefreshComplete();
                            mPage++;
                        } else if (userEntity.getStatusCode().equals(
                                "success_no_data")) {
                            mPullToRefreshListView.onRefreshComplete();
                            XToast.xtLong(mContext, "没有数据了");
                        } else if (userEntity.getStatusCode().equals(
                                "failure")) {
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }

                    @Override
                    protected CUserInfoResult1 parseResponse(String rawJsonData,
                                                             boolean isFailure) throws Throwable {
                        // On failure the parsed entity is null, so the failure callback never
                        // reads userEntity; otherwise the raw JSON becomes the CUserInfoResult1
                        // passed to onSuccess.
                        CUserInfoResult1 userInfo = null;
                        if (isFailure) {
                            XLog.i(TAG, "parseResponse failed");
                        } else {
                            XLog.i(TAG, "parseResponse succeed");
                            userInfo = TParseTool.parseUserResult1(rawJsonData);
                        }
                        return userInfo;
                    }
                });
    }

    /**
     * 网络请求
     *
     * @param first 请求首页的标志
     */
    public void filterData(final boolean first, boolean isRefreash) {
        // Same paging rule as requestData: a fresh load always asks for page 1, a load-more reuses
        // the advanced mPage.
        if (first) {
            mPage = 1;
        }

        /**
         * order 如果有筛选条件，则获取筛选条件
         */
        int order;
        int age;
        int ispic;
        String address;
        String city;

        // Filter values apply only when FilterActivity.isChoose is 1; otherwise the defaults are
        // sent: order 1, age 0, ispic 0, and "0" for address and city.
        if (FilterActivity.isChoose == 1) {
            order = FilterActivity.sortType;
            age = FilterActivity.ageType;
            ispic = FilterActivity.picType;
            address = FilterActivity.provinceType;
            city = FilterActivity.cityType;

        } else {
            order = 1;
            age = 0;
            ispic = 0;
            address = "0";
            city = "0";
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("filter Android");
        RequestParams userLoginParam = new RequestParams();
        // Unlike requestData, the user id goes out as an int under id, together with the page and
        // the five filter values.
        userLoginParam.put("id", PreferencesUtil.getIntValue("id"));
        userLoginParam.put("page", mPage);
        userLoginParam.put("order", order);
        userLoginParam.put("age", age);
        userLoginParam.put("ispic", ispic);
        userLoginParam.put("address", address);
        userLoginParam.put("city", city);
        userLoginParam.setContentEncoding("GB2312");

        client.post(StringConstant.Url1 + "getUser", userLoginParam,
                new BaseJsonHttpResponseHandler<CUserInfoResult1>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonResponse,
                                          CUserInfoResult1 userEntity) {
                        // Same failure handling as requestData: a toast by cause, then the refresh
                        // is completed.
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
                                          String rawJsonResponse,
                                          CUserInfoResult1 userEntity) {
                        // Statuses are handled as in requestData, except that failure here also
                        // tells the user that no users match the filter.
                        XLog.i(TAG, "onSuccess");
                        // 请求成功，加载数据
                        if (userEntity.getStatusCode().equals("success")) {
                            userAdapter.addData(userEntity, first);
                            mPullToRefreshListView.onRefreshComplete();
                            mIsRefreshing = false;
                            mPage++;
                        } else if (userEntity.getStatusCode().equals("success_but_no_data")) {
                            userAdapter.addData(userEntity, first);
                            mPullToRefreshListView.onRefreshComplete();
                            mPage++;
                        } else if (userEntity.getStatusCode().equals(
                                "success_no_data")) {
                            mPullToRefreshListView.onRefreshComplete();
                            XToast.xtLong(mContext, "没有数据了");
                        } else if (userEntity.getStatusCode().equals(
                                "failure")) {
                            mPullToRefreshListView.onRefreshComplete();
                            XToast.xtLong(mContext, "没有搜索到符合条件的用户！");
                        }
                    }

                    @Override
                    protected CUserInfoResult1 parseResponse(String rawJsonData,
                                                             boolean isFailure) throws Throwable {
                        // Returns null on failure, otherwise the list parsed by
                        // TParseTool.parseUserResult1.
                        CUserInfoResult1 userInfo = null;
                        if (isFailure) {
                            XLog.i(TAG, "parseResponse failed");
                        } else {
                            XLog.i(TAG, "parseResponse succeed");
                            userInfo = TParseTool.parseUserResult1(rawJsonData);
                        }

                        return userInfo;
                    }
                });
    }

    /**
     * 进行约会报名的网络请求
     */
    public void inviteData() {
        // Sends inviteId and price captured by showDialog with whichBtn 1, plus the own id as sid;
        // it is reached from doPositiveClick when dialogFlag is 2.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("apt Android");
        RequestParams userLoginParam = new RequestParams();
        userLoginParam.put("id", inviteId);
        userLoginParam.put("price", price);
        userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        userLoginParam.setContentEncoding("GB2312");

        client.post(StringConstant.Url1 + "activeMyOtherApoint",
                userLoginParam, new BaseJsonHttpResponseHandler<CDateResult>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonResponse,
                                          CDateResult userEntity) {
                        // Only the offline case is reported; other failures end without a message.
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            XToast.xtShort(mContext, "这里没有网络连接~");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, CDateResult dateEntity) {
                        // success switches the main pager to index 1; failure_level shows a toast
                        // and opens the level page with the stored idcard; failure_money switches
                        // to index 2 and shows a low-balance toast; failure and unknown statuses
                        // do nothing. Each switch passes false, so it happens without animation.
                        if (dateEntity.getStatusCode().equals("success")) {
                            MainActivity.viewpager.setCurrentItem(1, false);
                        } else if (dateEntity.getStatusCode().equals("failure")) {

                        } else if (dateEntity.getStatusCode().equals(
                                "failure_level")) {
                            XToast.xtShort(mContext, "您的等级无法报名高等级用户的约会！");
                            LevelActivity.actionTo(mContext, PreferencesUtil.getIntValue("idcard"));
                        } else if (dateEntity.getStatusCode().equals(
                                "failure_money")) {
                            MainActivity.viewpager.setCurrentItem(2, false);
                            XToast.xtShort(mContext, "您的金币余额不足！！无法报名！！");
                        }
                    }

                    @Override
                    protected CDateResult parseResponse(String rawJsonData,
                                                        boolean isFailure) throws Throwable {
                        return isFailure ? null : TParseTool
                                .parseDateResult(rawJsonData);
                    }
                });
    }

    /**
     * 显示对方手机号的网络请求
     */
    public void islookPhone(int sid, int gid) {
        // On success the returned id goes to showDialog with whichBtn 0, which shows it as the
        // number with flag 0, so confirming does nothing more. On failure the paid dialog opens
        // from otherId and charm with flag 3, so confirming calls lookPhone with phoneOwnerId set
        // to otherId and the price for that charm.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("phone Android");
        RequestParams userLoginParam = new RequestParams();
        userLoginParam.put("sid", sid);
        userLoginParam.put("gid", gid);
        userLoginParam.setContentEncoding("GB2312");

        client.post(StringConstant.Url2 + "islookPhone", userLoginParam,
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
                            showDialog(String.valueOf(otherId), 2, charm, 3);
                        }
                    }

                    @Override
                    protected CBaseResult parseResponse(String rawJsonData,
                                                        boolean isFailure) throws Throwable {
                        return isFailure ? null : TParseTool
                                .parseBaseResult(rawJsonData);
                    }
                });
    }


    /**
     * 手机号显示的网络请求
     */
    public void lookPhone(int sid, int gid, int price) {
        // The price parameter shadows the static field; doPositiveClick passes the field set by
        // showDialog.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("apt Android");
        RequestParams userLoginParam = new RequestParams();
        userLoginParam.put("sid", sid);
        userLoginParam.put("gid", gid);
        userLoginParam.put("price", price);
        userLoginParam.setContentEncoding("GB2312");

        client.post(StringConstant.Url2 + "lookPhone", userLoginParam,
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
                        // success shows the returned number through whichBtn 4 and flag 4, so
                        // confirming that dialog does nothing; failure switches the main pager to
                        // index 2 and shows a low-balance toast.
                        if (dateEntity.getStatusCode().equals("success")) {
                            showDialog(dateEntity.getId(), 4, 0, 4);

                        } else if (dateEntity.getStatusCode().equals("failure")) {
                            MainActivity.viewpager.setCurrentItem(2, false);
                            XToast.xtLong(mContext, "您金币余额不足，请充值！");

                        }
                    }

                    @Override
                    protected CBaseResult parseResponse(String rawJsonData,
                                                        boolean isFailure) throws Throwable {
                        return isFailure ? null : TParseTool
                                .parseBaseResult(rawJsonData);
                    }
                });
    }

    /**
     * 获取最新公告的网络请求
     */
    public void getAnnounce() {
        // Asks for the newest notice for the current user id; only a success status changes the
        // banner, by writing the prefixed title into adTv.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("consumeDetail Android");
        RequestParams userLoginParam = new RequestParams();
        userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        userLoginParam.setContentEncoding("GB2312");

        client.post(StringConstant.Url2 + "GetNoticeNew", userLoginParam,
                new BaseJsonHttpResponseHandler<CAnnounceVO1>() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonResponse,
                                          CAnnounceVO1 announceEntity) {
                        // Failures leave the banner text as it was and only show a toast by cause.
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
                            adTv.setText("最新公告：" + announceEntity.getTitle());
                        } else if (announceEntity.getStatusCode().equals(
                                "failure")) {
                        }
                    }

                    @Override
                    protected CAnnounceVO1 parseResponse(String rawJsonData,
                                                         boolean isFailure) throws Throwable {
                        return isFailure ? null : TParseTool
                                .parseAnnounceItem1(rawJsonData);
                    }
                });
    }

    @Override
    public void doPositiveClick() {
        if (dialogFlag == 1) {
            LevelActivity.actionTo(mContext, PreferencesUtil.getIntValue("idcard"));
        } else if (dialogFlag == 2) {
            inviteData();
        } else if (dialogFlag == 3) {
            lookPhone(PreferencesUtil.getIntValue("id"), phoneOwnerId, price);
        }
    }

    /**
     * The remaining dialog callbacks are required by the two listener interfaces and do nothing on
     * this screen.
     */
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

    @Override
    public void observerUpdate(Object data) {
        mTitleNormal.setLeftDotImageVisibility(View.VISIBLE);
    }

}
