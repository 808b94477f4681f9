/*
 * Sends an SMS verification code to the phone number saved in preferences through SMSSDK, then
 * posts the code the user types, with an amount, to a conversion endpoint or, when a name is
 * supplied, to a cash-withdrawal endpoint. onCreate initializes the SDK, requests the first code
 * and builds the event handler, and onResume and onPause register and unregister that handler so
 * SDK results reach the screen only while it is in the foreground. requestData shows a spinning
 * overlay and posts the form; on a "success" status it adjusts the silver and gold balances kept
 * in preferences and closes this screen and the one that opened it.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;
import cn.smssdk.utils.SMSLog;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.widget.TimeButton;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class SmsVerifyActivity extends BaseActivity implements View.OnClickListener {

    private EditText captchaEt;
    private TimeButton againBtn;
    private Button okBtn;
    /**
     * num carries the amount as a string; name and card stay null unless a non-empty name extra
     * arrives, and a non-null name is what selects the withdrawal path.
     */
    private String num, name, card = null;
    private RelativeLayout bufferRl;
    private ImageView bufferIv;
    /**
     * Built in onCreate, which runs before onResume, so it is already set when onResume registers
     * it.
     */
    private EventHandler handler;

    private String sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verify);
        initView(savedInstanceState);
        //初始化smssdk
        SMSSDK.initSDK(mContext, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        //发送短信验证
        SMSSDK.getVerificationCode("86", PreferencesUtil.getStringValue("phone"));
        /** smssdk回调 **/
        handler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                // The SDK callback is moved onto the UI thread so the toasts below can be shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == SMSSDK.RESULT_COMPLETE) {//操作成功
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {  //获取验证码成功
                                XToast.xtShort(mContext, "验证码已发送");
                            }
                        } else {
                            // A code request cancelled by the user is ignored; every other failure
                            // falls through to the error parsing below.
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && data != null && data instanceof UserInterruptException) {   //如果是被用户中途取消
                            } else {//如果是服务器返回的错误，根据返回的错误信息提示
                                // The error message is read as JSON carrying a "detail" field; if
                                // data is null, not a Throwable, or its message is not JSON, the
                                // exception is caught and only logged, with no toast.
                                try {
                                    ((Throwable)data).printStackTrace();
                                    Throwable throwable = (Throwable)data;
                                    JSONObject object = new JSONObject(throwable.getMessage());
                                    String des = object.optString("detail");//错误描述
                                    if (!TextUtils.isEmpty(des)) {
                                        Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    SMSLog.getInstance().w(e);
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Pass a null or empty name to start a conversion, or a non-empty name with a card to start a
     * withdrawal.
     */
    public static void actionTo(Context mContext, String num, String name, String card) {
        Intent intent = new Intent(mContext, SmsVerifyActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("name", name);
        intent.putExtra("card", card);
        mContext.startActivity(intent);
    }

    private void initView(Bundle savedInstanceState) {
        mTitleNormal.setMiddleText("短信验证");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        num = getIntent().getStringExtra("num");

        // Both name and card are read only when name is non-empty, so an empty name leaves them
        // both null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
            card = getIntent().getStringExtra("card");
        }

        bufferRl = ((RelativeLayout) findViewById(R.id.activity_sms_verify_buffer_rl));
        bufferIv = ((ImageView) findViewById(R.id.activity_sms_verify_buffer_iv));

        captchaEt = ((EditText) findViewById(R.id.activity_sms_verify_et));
        againBtn = ((TimeButton) findViewById(R.id.activity_sms_verify_again_btn));
        okBtn = ((Button) findViewById(R.id.activity_sms_verify_ok_btn));

        againBtn.onCreate(savedInstanceState);
        againBtn.setTextAfter("秒后重新获取").setTextBefore("再次发送").setLenght(60 * 1000);
        againBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_normal_left_iv:
                this.finish();
                break;
            case R.id.activity_sms_verify_again_btn:
                // A resend always goes to the phone number stored in preferences, then
                // againBtn.onCreate() is called on the countdown button.
                SMSSDK.getVerificationCode("86", PreferencesUtil.getStringValue("phone"));
                againBtn.onCreate();
                break;
            case R.id.activity_sms_verify_ok_btn:
                sms = captchaEt.getText().toString();
                if (!TextUtils.isEmpty(sms)) {
                    // Checking the intent extra gives the same branch as checking the name field,
                    // since name is only filled when this extra is non-empty.
                    if (TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
                        requestData(sms, num, null, null);
                    } else {
                        requestData(sms, num, name, card);
                    }
                } else {
                    XToast.xtShort(mContext, "请输入验证码！");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Paired with the unregister in onPause so the handler is never registered twice across
        // resume cycles.
        SMSSDK.registerEventHandler(handler);
        super.onResume();
    }

    @Override
    protected void onPause() {
        SMSSDK.unregisterEventHandler(handler);
        super.onPause();
    }

    /**
     * While a request is in flight the overlay is shown and the title's right text stops taking
     * clicks; finishRotate undoes all three steps.
     */
    private void startRotate() {
        bufferRl.setVisibility(View.VISIBLE);
        mTitleNormal.setOnRightTxClickAble(false);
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

    public void requestData(String sms, String num, String name, String card) {
        startRotate();
        final AsyncHttpClient client = new AsyncHttpClient();
        // 设置useragent
        client.setUserAgent("getcash Android");
        // 设置请求参数
        final RequestParams userLoginParam = new RequestParams();
        // The phone and code are trimmed, and the amount is sent as count exactly as it was
        // received.
        userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        userLoginParam.put("phone", PreferencesUtil.getStringValue("phone").trim());
        userLoginParam.put("sms", sms.trim());
        userLoginParam.put("count", num);

        String url;
        // For example, name null posts to Url2 + "ConvertGold" with four fields, while name "Li"
        // posts to Url2 + "GetCash" with name and card added.
        if (TextUtils.isEmpty(name)) {
            url = StringConstant.Url2 + "ConvertGold";
        } else {
            url = StringConstant.Url2 + "GetCash";
            userLoginParam.put("name", name);
            userLoginParam.put("card", card);
        }
        userLoginParam.setContentEncoding("GB2312");
        // 通过post提交兑换或提现请求
        client.post(url, userLoginParam, new BaseJsonHttpResponseHandler<CBaseResult>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, CBaseResult returnObj) {
                // Both callbacks stop the overlay first, so it is removed whatever the outcome.
                finishRotate();
                // Any failure while the network is available, including an HTTP error status, is
                // reported as a server timeout.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext, "请求服务器超时!");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBaseResult baseResult) {
                finishRotate();
                if (baseResult.getStatusCode().equals("success")){
                    if (!TextUtils.isEmpty(name)) {
                        XToast.xtLong(mContext, "提现成功");
                        int silver = PreferencesUtil.getIntValue("silver");
                        // num must be an integer string here, or Integer.valueOf throws; the
                        // amount withdrawn is subtracted from the stored silver.
                        int allsilver = silver - Integer.valueOf(num);
                        PreferencesUtil.setIntValue("silver", allsilver);
                        finish();
                        // Closes both this screen and the screen held in GetCashActivity.instance.
                        GetCashActivity.instance.finish();
                    } else {
                        XToast.xtLong(mContext, "兑换成功");
                        int percent = PreferencesUtil.getIntValue("convertPercentage");
                        int silver = PreferencesUtil.getIntValue("silver");
                        int allsilver = silver - Integer.valueOf(num);

                        // Gold added is amount times percent over 100, cut to an int: num "500"
                        // with percent 20 gives 100.0, so gold rises by 100; num "7" with percent
                        // 15 gives 1.05, so gold rises by 1.
                        Double goldGet = Double.valueOf(num) * percent / 100;
                        int gold = PreferencesUtil.getIntValue("gold");
                        int allgold = gold + goldGet.intValue();

                        PreferencesUtil.setIntValue("silver", allsilver);
                        PreferencesUtil.setIntValue("gold", allgold);
                        finish();
                        // Closes both this screen and the screen held in
                        // ConvertDefineActivity.instance.
                        ConvertDefineActivity.instance.finish();
                    }
                } else {
                    // Status codes other than "success", "sms_error" and "failure" produce no
                    // message and leave the screen open.
                    if (baseResult.getStatusCode().equals("sms_error")) {
                        XToast.xtLong(mContext, "验证码错误");
                    } else if (baseResult.getStatusCode().equals("failure")) {
                        XToast.xtLong(mContext, baseResult.getStatusCodeInfo());
                    }
                }
            }

            @Override
            protected CBaseResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Failed responses are not parsed, so onFailure always receives a null result;
                // successful bodies become a CBaseResult through TParseTool.
                if (isFailure) return null;
                return TParseTool.parseBaseResult(rawJsonData);
            }

        });
    }

}
