/*
 * Lets the user pick a payment route for an order and forwards the order data to the chosen
 * payment screen. actionTo packs an order Bundle and an int type into the Intent, and initData
 * reads them back and wires up the title bar and the two choice rows. onClick hands the same
 * bundle and type, unchanged, to WXPayActivity or PayDemoActivity. The WeChat API object is
 * created and registered in onCreate, before any click can reach it.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.alipay.PayDemoActivity;
import com.privalio.ui.base.BaseActivity;
import com.privalio.wxapi.WXPayActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 选择支付方式界面
 *
 */
public class PayTypeAptActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Holds the most recently created instance, assigned in onCreate, so other code can reach this
     * screen statically.
     */
    public static PayTypeAptActivity instance;
    private RelativeLayout unionRL, alipayRl;// 微信支付，支付宝支付
    private TextView priceTx;// 支付说明

    private IWXAPI api;//微信支付的api
    private Bundle bundle;//订单信息bundle
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        instance = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");//微信支付的api
        api.registerApp("YOUR_WX_APP_ID");
        initData();
    }

    public static void actionTo(Context ctx,Bundle bundle,int type) {
        Intent intent = new Intent(ctx, PayTypeAptActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BUNDLE",bundle);
        intent.putExtra("TYPE",type);
        ctx.startActivity(intent);
    }

    private void initData() {
        bundle=getIntent().getBundleExtra("BUNDLE");
        // A missing TYPE extra falls back to 0. A missing BUNDLE leaves bundle null, and that null
        // is what gets forwarded to the payment screens.
        type=getIntent().getIntExtra("TYPE",0);
        // 标题栏
        mTitleNormal.setMiddleText("选择支付方式");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        unionRL = (RelativeLayout) findViewById(R.id.activity_pay_type_unionpay_choice_layout);
        alipayRl = (RelativeLayout) findViewById(R.id.activity_pay_type_alipay_choice_layout);

        unionRL.setOnClickListener(this);
        alipayRl.setOnClickListener(this);

        priceTx = (TextView) findViewById(R.id.activity_pay_type_alipaydesc_tv);
        priceTx.setText(getResources().getText(R.string.alipay_pay_hint));
    }

    PayReq req;
    Map<String, String> resultunifiedorder;
    StringBuffer sb;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.activity_pay_type_unionpay_choice_layout:
                // The app id is registered again right before handing off to the WeChat payment
                // screen.
                api.registerApp("YOUR_WX_APP_ID");//请求发送前注册appId
                WXPayActivity.actionTo(mContext,bundle,type);
                break;
            case R.id.activity_pay_type_alipay_choice_layout:
                PayDemoActivity.actionTo(mContext,bundle,type);
                break;
            case R.id.title_normal_left_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
