/*
 * A profile screen that shows the user's name and gold and silver counts, with rows that open
 * other pages. It registers with ObserverPerson in onCreate and detaches in onDestroy, keeping the
 * live object in a static field. The counts come from preferences on resume and from a POST to
 * GetMyFund, whose success handler saves them back to preferences and updates the labels. The
 * static goldNum and silverNum hold the latest counts, and the finance row passes them on.
 * Observer messages either show the friend dot or start a new fetch, but only once initView has
 * set isloaded.
 */
package com.privalio.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.data.json.entity.CFundVo;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverPerson;
import com.privalio.ui.page.DateRemindActivity;
import com.privalio.ui.page.ExtendActivity;
import com.privalio.ui.page.FinanceActivity;
import com.privalio.ui.page.FriendActivity;
import com.privalio.ui.page.InstructActivity;
import com.privalio.ui.page.LevelActivity;
import com.privalio.ui.page.LevelFemaleActivity;
import com.privalio.ui.page.MyAlbumActivity;
import com.privalio.ui.page.SettingActivity;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.ShareUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 个人资料fragment
 */
public class PersonFragment extends BaseFragment implements Observer {

    /**
     * These are static, so every instance shares them and they outlive the fragment. onResume
     * writes them from preferences and a successful fetch writes them from the server, and the
     * finance row reads them.
     */
    private static int goldNum = 0, silverNum = 0;// 总金币和银币数
    /**
     * Set in onCreate, and cleared in onDestroy only if it still points to this object, so a newer
     * instance created first keeps its reference.
     */
    public static PersonFragment instance;
    private View rootView;

    private RelativeLayout homeRl, levelRl, albumRl, financeRl, extendRl, desRl, friendRl, shareRl;
    private TextView remindTv;
    private TextView goldTv, silverTv, levelTv, levelupTv;// 金币和银币

    private ImageView dotIv; // 消息提示
    private Bitmap bmp;
    private static int position = 0, isCamera = 0;

    private final int IMAGE_OPEN = 1;// 打开图片标记
    private final int ALBUM_OPEN = 2;// 打开相册标记

    enum MessageAction {
        APT_MESSAGE, CHAT_MESSAGE, SILVER_MESSAGE, PROFESS_MESSAGE, CHARM_MESSAGE, CHARM_UP_MESSAGE, NEW_MESSAGE
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Attaching happens before any view exists, so messages can arrive early; observerUpdate
        // ignores them until isloaded is true.
        ObserverPerson.instance.attach(instance);
        position = 0;
        isCamera = 0;
    }

    @Override
    public void onDestroy() {
        // Detaching first stops the subject from calling into a fragment that is being destroyed.
        ObserverPerson.instance.detach(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated once and kept, so when the view is rebuilt the same tree is reused
        // and the widget fields from initView stay valid. attachToRoot is false because the
        // framework adds the view to the container itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        }
        return rootView;
    }

    @Override
    public void initView() {
        // Setting this before the lookups lets observerUpdate run its branches from now on; the
        // first fund fetch starts at the end of this method.
        isloaded = true;
        mTitleNormal.setMiddleText(PreferencesUtil.getStringValue("name"));
        mTitleNormal.setVisible(View.GONE, -1, View.VISIBLE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setRightImage(R.drawable.personal_setting);

        homeRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_home_layout);
        levelRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_level_layout);
        albumRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_gallery_layout);
        financeRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_finance_layout);
        extendRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_extend_layout);
        desRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_des_layout);
        friendRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_friend_layout);
        shareRl = (RelativeLayout) rootView.findViewById(R.id.fragment_personal_share_layout);
        remindTv = (TextView) rootView.findViewById(R.id.fragment_personal_prevention_tips);

        goldTv = (TextView) rootView.findViewById(R.id.fragment_personal_golds_tv);
        silverTv = (TextView) rootView.findViewById(R.id.fragment_personal_silver_tv);
        levelTv = (TextView) rootView.findViewById(R.id.fragment_personal_level_label); // 区分为男女角色
        levelupTv = (TextView) rootView.findViewById(R.id.fragment_personal_level_up);
        dotIv = (ImageView) rootView.findViewById(R.id.fragment_personal_friend_dot_iv); // 消息提示
        // Only the exact value "女" switches the labels to the charm wording; any other value keeps
        // the layout's default text.
        if (PreferencesUtil.getStringValue("sex").equals("女")) {
            levelTv.setText("我的魅力");
            levelupTv.setText("如何获得魅力提升");
        }
        homeRl.setOnClickListener(this);
        levelRl.setOnClickListener(this);
        albumRl.setOnClickListener(this);
        financeRl.setOnClickListener(this);
        extendRl.setOnClickListener(this);
        desRl.setOnClickListener(this);
        friendRl.setOnClickListener(this);
        shareRl.setOnClickListener(this);
        remindTv.setOnClickListener(this);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestData is asynchronous, so the cached preference values below appear at once and
        // the server reply overwrites them later. For example, a cached gold of 5 shows until the
        // reply brings 8.
        if (isVisible) {
            requestData();
            mTitleNormal.setMiddleText(PreferencesUtil.getStringValue("name"));
            goldTv.setText(String.valueOf(PreferencesUtil.getIntValue("gold")));
            silverTv.setText(String.valueOf(PreferencesUtil.getIntValue("silver")));
            silverNum = PreferencesUtil.getIntValue("silver");
            goldNum = PreferencesUtil.getIntValue("gold");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fragment_personal_home_layout: // 个人中心
                VistorOtherActivity.actionTo(mContext, null, PreferencesUtil.getStringValue("name"), 1);
                break;
            case R.id.fragment_personal_gallery_layout: // 我的相册
                MyAlbumActivity.actionTo(mContext);
                break;
            case R.id.fragment_personal_friend_layout: // 我的好友
                // Hiding the dot here marks the chat hint as seen; the next CHAT_MESSAGE from the
                // observer shows it again.
                dotIv.setVisibility(View.INVISIBLE);
                FriendActivity.actionTo(mContext);
                break;
            case R.id.fragment_personal_finance_layout:// 我的金融
            	// These may be cached preference values or the latest server values, depending on
            	// whether a fetch has succeeded since onResume.
            	FinanceActivity.actionTo(mContext, goldNum, silverNum);
                break;
            case R.id.fragment_personal_level_layout: // 等级
                // Only the exact value "男" opens the male level page with the stored idcard
                // number; every other value, empty included, opens the female page.
                if (PreferencesUtil.getStringValue("sex").equals("男")) {
                    LevelActivity.actionTo(mContext, PreferencesUtil.getIntValue("idcard"));
                } else {
                    LevelFemaleActivity.actionTo(mContext);
                }
                break;
            case R.id.fragment_personal_share_layout: // 分享
                ShareUtil.beginShare(getActivity(), "繁花", "繁花——“成功男士”与“魅力女士”高端私密俱乐部。快速实现“线下约会”。");
                break;
            case R.id.fragment_personal_extend_layout: // 我要推广
                ExtendActivity.actionTo(mContext);
                break;
            case R.id.fragment_personal_des_layout: // 官方简介
                InstructActivity.actionTo(mContext);
                break;
            case R.id.fragment_personal_prevention_tips: // 约会提醒
                DateRemindActivity.actionTo(mContext);
                break;
            case R.id.title_normal_right_iv: // 到设置界面
                SettingActivity.actionTo(mContext, 0);
                break;
        }
    }

    /**
     * 获取数据
     */
    public void requestData() {
        // Each call builds a new client and nothing cancels earlier requests, so calls from
        // onResume, initView and the observer can overlap and the last reply to arrive sets the
        // labels.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setUserAgent("fund Android");
        RequestParams params = new RequestParams();
        // 用户ID
        params.put("id", PreferencesUtil.getIntValue("id"));
        // The request parameters are encoded as GB2312.
        params.setContentEncoding("GB2312");
        httpClient.post(StringConstant.Url2 + "GetMyFund", params, new BaseJsonHttpResponseHandler<CFundVo>() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    Throwable throwable, String s, CFundVo fundEntity) {
                // The message depends only on whether the network is reachable: offline gets the
                // no-connection toast, and any other failure, HTTP error status included, gets the
                // timeout toast.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext, "请求服务器超时!");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    String rawJsonResponse, CFundVo fundEntity) {
                // "success" updates the statics, preferences and labels together. "failure" only
                // zeroes the labels and leaves the stored counts as they were. Any other status
                // changes nothing.
                if (fundEntity.getStatusCode().equals("success")) {
                    goldNum = fundEntity.getGold();
                    silverNum = fundEntity.getSilver();
                    // 保存到本地
                    PreferencesUtil.setIntValue("gold", goldNum);
                    PreferencesUtil.setIntValue("silver", silverNum);
                    goldTv.setText(String.valueOf(goldNum));
                    silverTv.setText(String.valueOf(silverNum));

                } else if (fundEntity.getStatusCode().equals("failure")) {
                    goldTv.setText("0");
                    silverTv.setText("0");
                }

            }

            @Override
            protected CFundVo parseResponse(String rawJsonData,
                    boolean isFailure) throws Throwable {
                // On the failure path no parsing is done, so onFailure receives a null entity;
                // otherwise TParseTool builds the CFundVo that onSuccess reads.
                return isFailure ? null : TParseTool.parseFundResult(rawJsonData);
            }

        });

    }

    /**
     * 观察者更新显示内容
     * <p/>
     * message,map进行交换，解析消息
     */
    @Override
    public void observerUpdate(Object message) {
        // Before its page is first shown the views do not exist; initView requests the funds then.
        if (!isloaded) {
            return;
        }
        // The message must be a HashMap whose "ACTION" entry is a String; any other shape fails at
        // these casts.
        HashMap<String, Object> map = (HashMap<String, Object>) message;
        String str = (String) map.get("ACTION");
        // Only CHAT_MESSAGE is handled without the network; every other action, such as a silver
        // or charm change, fetches the fund counts again.
        if (str.equals("CHAT_MESSAGE")) { // 消息
            if (dotIv.getVisibility() == View.INVISIBLE) {
                dotIv.setVisibility(View.VISIBLE);
            }
        } else { // 请求新数据
            requestData();
        }
    }

}
