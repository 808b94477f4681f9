/*
 * Lets the user publish an appointment, either open or aimed at one person. actionTo passes the
 * type, a target id and a charm level. initData clears the shared gift and money values, shows the
 * type, and builds a price notice that depends on the stored sex and on whether a target is set.
 * The type is changed through a list dialog that calls back into doListClick, and gift or money
 * through an EditDialog that writes the static fields, which the dismiss listener then shows.
 * Submitting checks the input and the network, then requestData posts the offer and routes the
 * user by the returned status.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.widget.EditDialog;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.Header;

public class IssueAptActivity extends BaseActivity implements View.OnClickListener,DeleteDialogFragment.DialogClickListener{
    //发布约会
    private TextView typeTv;
    private TextView typeHeadTv;
    private TextView giftTv;
    private TextView moneyTv;
    private TextView desTv;
    private RelativeLayout typeRl;
    private RelativeLayout giftRl;
    /**
     * Extra key for the appointment type; the target id and charm use literal keys.
     */
    private static final String TYPE = "TYPE";
    /**
     * These fields are static and shared across instances. EditDialog writes aptGift and aptMoney;
     * each launch clears them.
     */
    public static String aptType;
    public static String aptGift;
    public static String aptMoney;
    private ImageView bufferIv;
    private RelativeLayout bufferRl;
    /**
     * A value of 0, which is also the default when the extra is missing, takes the untargeted
     * branches; any other value is sent as gid.
     */
    private int targetId;
    /**
     * Charm level that getPrice turns into the price quoted in the notice; it defaults to 0.
     */
    private int charm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_apt);
        initData();
    }

    public static void actionTo(Context context,String type,int id,int charm) {
        Intent intent = new Intent(context, IssueAptActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra("TARGET_ID", id);
        intent.putExtra("CHARM", charm);
        context.startActivity(intent);
    }


    private void initData() {

        // Each launch takes the type from its own intent, so it is null if the extra is absent.
        aptType = getIntent().getStringExtra(TYPE);
        aptGift = null;
        aptMoney = null;
        targetId = getIntent().getIntExtra("TARGET_ID",0);
        charm = getIntent().getIntExtra("CHARM",0);
        mTitleNormal.setMiddleText("发布约会");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.VISIBLE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setRightText("提交");
        mTitleNormal.setOnLeftClickListener(this);
        mTitleNormal.setOnRightTxClickListener(this);
        typeTv = (TextView)findViewById(R.id.apt_issue_type_detail_tv);
        giftTv = (TextView)findViewById(R.id.apt_issue_gift_detail_tv);
        moneyTv = (TextView)findViewById(R.id.apt_issue_money_detail_tv);
        typeHeadTv = (TextView)findViewById(R.id.apt_issue_gift_tv);
        typeRl = (RelativeLayout)findViewById(R.id.apt_issue_type_layout);
        giftRl = (RelativeLayout)findViewById(R.id.apt_issue_gift_layout);
        bufferRl = (RelativeLayout)findViewById(R.id.apt_issue_buffer_rl);
        bufferIv = (ImageView)findViewById(R.id.apt_issue_buffer_iv);
        desTv = (TextView)findViewById(R.id.apt_issue_remind_first_tv);

        typeRl.setOnClickListener(this);
        giftRl.setOnClickListener(this);
        typeTv.setText(aptType);
        // Any stored value other than "男" takes the second branch and its wording.
        String sex = PreferencesUtil.getStringValue("sex");
        int price = getPrice(charm);
        if(sex.equals("男")){
            typeHeadTv.setText("您想送什么礼物");
            if(targetId == 0){
                desTv.setText(getResources().getString(R.string.issue_apt_male_des1));
            }else{
                // Worked example: charm 3 gives price 99, so the notice quotes 99 and then 94,
                // which is the price minus 5.
                desTv.setText("您需支付"+price+getResources().getString(R.string.issue_apt_male_des2)+(price-5)+"金币。");
            }
        }else{
            if(targetId == 0){
                desTv.setText("每位成功男士需支付"+price+getResources().getString(R.string.issue_apt_female_des1));
            }else{
                desTv.setText("对方需支付"+price+ getResources().getString(R.string.issue_apt_female_des2));
            }

        }
    }

    private int getPrice(int charm){
        // Tiers: 0 gives 39, 1 to 2 give 59, 3 to 4 give 99, and 5 to 7 give 159. Any value of 8
        // or above, and any negative value, fails every test and gives 199.
        return charm == 0?39:charm>0&&charm<3?59:charm>2&&charm<5?99:charm>4&&charm<8?159:199;
    }

    public void showDialog() {
        // The dialog receives a fresh ArrayList of the constant type names, and the chosen entry
        // comes back through doListClick.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(StringConstant.aptArray));
        DeleteDialogFragment dialog = DeleteDialogFragment.newInstance(mContext, "约会类型", 12,list, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft,"deleteDialog");
        dialog.setDialogClickListener(this);
        // The dismiss callback does nothing, because the selection is handled in doListClick.
        dialog.setDismissListener(new DeleteDialogFragment.DismissListener(){

            @Override
            public void dissmiss() {
            }
        });
    }

    public void showEditDialog(Context context,String des){
        EditDialog.Builder customBuilder = new EditDialog.Builder(context, des);
        EditDialog dialog = customBuilder.create();
        // The dismiss listener is attached after show, and the labels update only once the dialog
        // closes.
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reads the static fields that EditDialog filled in; if both are still null,
                // neither label changes.
                if(aptGift == null&&aptMoney!=null){
                    moneyTv.setVisibility(View.VISIBLE);
                    moneyTv.setText("礼金 :  "+aptMoney);
                    giftTv.setVisibility(View.GONE);
                }else if(aptGift!=null&&aptMoney == null){
                    giftTv.setVisibility(View.VISIBLE);
                    giftTv.setText("礼物 :  "+aptGift);
                    moneyTv.setVisibility(View.GONE);
                }else if(aptGift!=null&&aptMoney != null){
                    giftTv.setVisibility(View.VISIBLE);
                    moneyTv.setVisibility(View.VISIBLE);
                    giftTv.setText("礼物 :  "+aptGift);
                    moneyTv.setText("礼金 :  "+aptMoney);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_normal_left_iv:
                finish();
                break;
            case R.id.apt_issue_type_layout:
                showDialog();
                break;
            case R.id.apt_issue_gift_layout:
                showEditDialog(mContext,"请输入礼物或礼金");
                break;
            case R.id.title_normal_right_tv:
                // Only gift and money are checked here. At least one of them must be set, and the
                // network must be up, before anything is posted.
                if(aptGift == null&&aptMoney == null){
                    XToast.xtShort(mContext, "请选择礼物或礼金!");
                }else if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                }else {
                    requestData();
                }
                break;

        }
    }




    /**
     * Left empty because the type dialog is used only for its list selection.
     */
    @Override
    public void doPositiveClick() {

    }

    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doListClick(String content) {
        // Stored in the static field so that requestData sends the chosen type.
        aptType = content;
        typeTv.setText(content);
    }

    /**
     * Shows the overlay and disables the submit text so it cannot be tapped again while the
     * request is pending; both response callbacks call finishRotate to undo this.
     */
    private void startRotate() {
        bufferRl.setVisibility(View.VISIBLE);
        mTitleNormal.setOnRightTxClickAble(false);
        // A linear interpolator keeps the buffer animation at a constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.buffer);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        bufferIv.startAnimation(operatingAnim);

    }

    private void finishRotate() {
        bufferIv.clearAnimation();
        bufferRl.setVisibility(View.GONE);
        mTitleNormal.setOnRightTxClickAble(true);
    }

    //发布约会
    public void requestData(){
        startRotate();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setUserAgent("HomePage Android");
        RequestParams userLoginParam = new RequestParams();

        // gid and sex are sent only for a targeted invitation.
        if(targetId != 0){
            userLoginParam.put("gid", targetId);
            userLoginParam.put("sex", PreferencesUtil.getStringValue("sex"));
        }
        userLoginParam.put("sid",PreferencesUtil.getIntValue("id"));
        userLoginParam.put("type",aptType);
        // Either gift or money may still be null here, since the submit check needs only one of
        // them.
        userLoginParam.put("gift",aptGift);
        userLoginParam.put("money",aptMoney);
        userLoginParam.setContentEncoding("GB2312");

        asyncHttpClient.post(StringConstant.Url1 + "insertApoint",userLoginParam, new BaseJsonHttpResponseHandler<CBaseResult>() {

            @Override
            protected CBaseResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, CBaseResult userEntity) {
                finishRotate();
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext, "请求服务器超时");
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBaseResult userEntity) {

            // The overlay is removed before the status is examined, on every successful reply.
            finishRotate();
                // Routing: "success" with a target closes the screen and shows MainActivity's page
                // 1, and without a target it opens VistorOtherActivity for the user's own stored
                // name. "failure_level" opens the level screen that matches the stored sex.
                // "failure_money" closes the screen and shows page 2. "failure" and any other
                // status only hide the overlay.
                if (userEntity.getStatusCode().equals("success")) {
                    if(targetId!=0){
                        finish();
                        // finish() does not stop this method, so the static viewpager is switched
                        // after the close is requested.
                        MainActivity.viewpager.setCurrentItem(1, false);
                    }else {
                        VistorOtherActivity.actionTo(mContext,null, PreferencesUtil.getStringValue("name"),3);
                        finish();
                    }

                } else if (userEntity.getStatusCode().equals("failure_level")) {
                    if(PreferencesUtil.getStringValue("sex").equals("男")){
                        // Passes the integer stored under "idcard".
                        LevelActivity.actionTo(mContext, PreferencesUtil.getIntValue("idcard"));
                        finish();
                        XToast.xtLong(mContext, "您的等级无法邀请高级用户！");
                    }else{
                        LevelFemaleActivity.actionTo(mContext);
                        finish();
                        XToast.xtLong(mContext, "您的等级无法邀请高级用户！");
                    }

                } else if (userEntity.getStatusCode().equals("failure_money")) {
                    finish();
                    MainActivity.viewpager.setCurrentItem(2, false);
                    XToast.xtLong(mContext, "您的金币余额不足！无法邀请！");
                } else if (userEntity.getStatusCode().equals("failure")) {
                }

            }
        });
    }

}
