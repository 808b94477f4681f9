/*
 * Collects a phone number, password and SMS code for a new account, registers the phone with the
 * server, and then moves on to RegisterThirdActivity. The sex label passed in by actionTo sets the
 * title, the default avatar and the static userSex value carried to the next screen. Requesting a
 * code validates the phone and asks for confirmation through a dialog; on the positive answer it
 * calls the SMS SDK and starts the countdown button. SDK results come back through handler, which
 * is registered only between onResume and onPause. Submitting runs a chain of field checks and
 * then registerPhone, whose response code decides whether to continue or which message to show.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;
import cn.smssdk.utils.SMSLog;

import com.privalio.R;
import com.privalio.config.StaticMethod;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.widget.TimeButton;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.StringUtils;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterSecondActivity extends BaseActivity implements View.OnClickListener, DeleteDialogFragment.DialogClickListener, DeleteDialogFragment.DismissListener {
    /**
     * Static, so it outlives this instance. It is set in initRegistView and read when the server
     * accepts the phone.
     */
    private static int userSex;//1：男，2：女

    // 注册和登录界面的实例
    public static RegisterSecondActivity secondInstance = null;
    private ImageView headIv;// 用户头像
    private EditText userEt, pwdEt, captchaEt;// 用户名，密码，和验证码
    private ImageView userWarnIv,pwdWarnIv,captchaWarnIv;// 用户名有误，密码有误，验证码有误
    private TimeButton smsBtn;// 短信验证码
    private String phone, pwd, sms;//手机号，密码，验证码

    public static void actionTo(Context ctx, String sex) {
        Intent intent = new Intent(ctx, RegisterSecondActivity.class);
        intent.putExtra("SEX", sex);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_second);
        secondInstance = this;
        initRegistView();
        // The SDK is initialised here, after the views and before onResume registers handler with
        // it.
        SMSSDK.initSDK(mContext, "YOUR_SMS_APP_KEY", "YOUR_SMS_APP_SECRET");
    }

    /**
     * 初始化注册界面view
     */
    private void initRegistView() {
        // 标题栏内容和监听
        String sex = getIntent().getStringExtra("SEX");
        mTitleNormal.setMiddleText(sex);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setRightText("提交");
        mTitleNormal.setOnLeftClickListener(this);
        mTitleNormal.setOnRightTxClickListener(this);

        userEt = (EditText) findViewById(R.id.regist_second_edit_user);
        pwdEt  = (EditText) findViewById(R.id.regist_second_edit_pwd);
        captchaEt = (EditText) findViewById(R.id.regist_second_edit_captcha);
        userWarnIv = (ImageView) findViewById(R.id.regist_second_edit_user_warn_iv);
        pwdWarnIv = (ImageView) findViewById(R.id.regist_second_edit_pwd_warn_iv);
        captchaWarnIv = (ImageView) findViewById(R.id.regist_second_edit_captcha_warn_iv);
        headIv = (ImageView) findViewById(R.id.regist_second_upload_avator_image);
        smsBtn= (TimeButton) findViewById(R.id.regist_second_captcha);
        // The countdown button is given a 60 000 ms length and the labels shown before and during
        // counting.
        smsBtn.setOnClickListener(this);
        smsBtn.setTextAfter("秒")
                .setTextBefore("发送").setLenght(60*1000L);
        // sex comes from the SEX extra and must be non-null, since equals is called on it. Only
        // the exact male label gives 1; any other text gives 2 and the female avatar.
        if (sex.equals("我是成功男士")) {
            userSex = 1;
            headIv.setImageDrawable(getResources().getDrawable(R.drawable.avatar_m));
        } else {
            userSex = 2;
            headIv.setImageDrawable(getResources().getDrawable(R.drawable.avatar_f));
        }

        userEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit hides the field's warning icon again, so an icon stays up only until
                // the user changes the field it flags; the other two fields behave the same way.
                userWarnIv.setVisibility(View.GONE);
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                pwdWarnIv.setVisibility(View.GONE);
            }
        });

        captchaEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                captchaWarnIv.setVisibility(View.GONE);
            }
        });
    }

    //验证密码合法性
    public void isPwdMin6(final Context ctx, String phone, ArrayList<String> keysList) {

    }


    // 按钮监听
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.regist_second_captcha://获取验证码
                // The phone is stored in the field, not just checked, because the dialog's
                // positive callback reads this field later to send the code.
                phone = userEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    userWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入手机号!",Toast.LENGTH_SHORT);
                    return;
                } else if (!StringUtils.isMobileNumber(phone)) {
                    userWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入合法手机号!",Toast.LENGTH_SHORT);
                    return;
                }
                // Only a non-empty number that passes StringUtils.isMobileNumber reaches the
                // confirmation dialog; no code is requested until the user confirms.
                showDialog();
                break;
            case R.id.title_normal_left_iv:
                finish();
                break;
            case R.id.title_normal_right_tv:
                phone = userEt.getText().toString();
                pwd = pwdEt.getText().toString();
                sms = captchaEt.getText().toString();
                int pwdLen = pwd.length();
                int smsLen = sms.length();

                // Checks run in a fixed order and stop at the first failure, each showing a toast
                // and the warning icon of the field at fault. The order is: phone present, phone
                // format, password present, code present, password length 6 to 24, code length at
                // least 4. For example, a 5-character password passes the presence check and stops
                // at the length check.
                if (TextUtils.isEmpty(phone)) {
                    userWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入手机号!",Toast.LENGTH_SHORT);
                    return;
                } else if (!StringUtils.isMobileNumber(phone)) {
                    userWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入合法手机号!",Toast.LENGTH_SHORT);
                    return;
                }
                if(TextUtils.isEmpty(pwd)) {
                    pwdWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入密码!",Toast.LENGTH_SHORT);
                    return;
                }
                if(TextUtils.isEmpty(sms)) {
                    captchaWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入验证码!",Toast.LENGTH_SHORT);
                    return;
                }
                // Both bounds are inclusive: 6 and 24 characters are accepted, while 5 and 25 are
                // not.
                if (pwdLen < 6) {
                    pwdWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入6位以上密码",Toast.LENGTH_SHORT);
                    return;
                }
                if (pwdLen > 24) {
                    pwdWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入24位以下密码",Toast.LENGTH_SHORT);
                    return;
                }
                // Only a lower bound applies to the code, so longer codes pass this check.
                if (smsLen < 4) {
                    captchaWarnIv.setVisibility(View.VISIBLE);
                    StaticMethod.showToast(mContext,"请输入4位验证码",Toast.LENGTH_SHORT);
                    return;
                }
                // Only phone and sms go into the request; pwd is carried through to
                // RegisterThirdActivity on success.
                registerPhone(sms,phone,pwd);

                break;

            default:
                break;
        }
    }

    /**
     * 在注册界面的生命周期中调用此方法代码
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Resetting the icons on every resume clears warnings left from before the screen was
        // paused.
        userWarnIv.setVisibility(View.GONE);
        pwdWarnIv.setVisibility(View.GONE);
        captchaWarnIv.setVisibility(View.GONE);

        // This registration pairs with the unregister in onPause, so SDK callbacks arrive only
        // while this screen is in the foreground.
        SMSSDK.registerEventHandler(handler);
    }


    @Override
    protected void onPause() {
        SMSSDK.unregisterEventHandler(handler);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance that has already replaced it stays reachable.
        if (secondInstance == this) secondInstance = null;
        super.onDestroy();
    }

    private EventHandler handler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // SDK callbacks are posted to the UI thread, so the toasts are always shown from the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            XToast.xtShort(mContext,"验证码已发送");
                        }
                    } else {
                        // A user interruption during a code request is ignored without a message.
                        // Other failures are expected to carry a Throwable whose message is JSON.
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE
                                && data != null && data instanceof UserInterruptException) {
                            // 用户中断，不提示
                        } else {
                            // Any problem here is caught and logged through SMSLog, for example
                            // data that is not a Throwable or a message that is not JSON. A toast
                            // appears only when the JSON has a non-empty detail field.
                            try {
                                ((Throwable) data).printStackTrace();
                                Throwable throwable = (Throwable) data;
                                JSONObject object = new JSONObject(throwable.getMessage());
                                String des = object.optString("detail");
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

    /**
     * 通过手机号,密码，验证码，注册人
     */
    public void registerPhone(final String sms,final String phone,final String pwd) {
        // A new client is built for each call. It posts the trimmed phone and code, with GB2312
        // content encoding, to StringConstant.Url1 plus registerPhone.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setUserAgent("register2 Android");
        RequestParams userLoginParam = new RequestParams();
        userLoginParam.put("phone", phone.trim());
        userLoginParam.put("sms", sms.trim());
        userLoginParam.setContentEncoding("GB2312");

        String url = StringConstant.Url1 + "registerPhone";
        asyncHttpClient.post(url, userLoginParam, new BaseJsonHttpResponseHandler<CBaseResult>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, CBaseResult oResult) {
                // Failures are split only by connectivity. With no network the user sees the
                // no-connection message; any other failure is reported as a server timeout.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext,"这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext,"请求服务器超时!");
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBaseResult baseResult) {
                // Dispatches on the server's status code string. success opens
                // RegisterThirdActivity with the phone, password and userSex. sms_error and
                // phoneExist show fixed messages, failure shows the server's info text, and any
                // other code does nothing.
                if(baseResult.getStatusCode().equals("success")){
                    RegisterThirdActivity.actionTo(mContext,phone,pwd,userSex);
                }else if(baseResult.getStatusCode().equals("sms_error")){
                    XToast.xtLong(mContext,"验证码错误");
                }else if(baseResult.getStatusCode().equals("phoneExist")){
                    XToast.xtLong(mContext,"该手机号已注册！");
                }else if(baseResult.getStatusCode().equals("failure")) {
                    XToast.xtLong(mContext,baseResult.getStatusCodeInfo());
                }
            }


            @Override
            protected CBaseResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // On failure no parse is attempted and onFailure receives null; otherwise
                // TParseTool turns the raw JSON into the CBaseResult handed to onSuccess.
                return isFailure ? null: TParseTool.parseBaseResult(rawJsonData);
            }
        });
    }

    @Override
    public void dissmiss() {

    }

    @Override
    public void doPositiveClick() {
        // Runs when the user confirms the dialog from showDialog. Without a network it stops with
        // a toast, and it neither sends a code nor starts the countdown.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            XToast.xtShort(mContext,"网络不通！请检查您的网络连接！");
            return;
        } else {
            // "86" is passed as the country code, together with the phone saved in onClick. The
            // countdown starts at the same time, whatever the SDK later reports.
            SMSSDK.getVerificationCode("86",phone);
            smsBtn.onCreate();
        }
    }

    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doListClick(String content) {

    }

    public void showDialog(){
        // This activity is registered for both the click and the dismissal callbacks, so
        // doPositiveClick here is what actually requests the code.
        DeleteDialogFragment dialog = DeleteDialogFragment.newInstance("验证码将发送到您的手机？", 2, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "confirmDialog");
        dialog.setDialogClickListener(this);
        dialog.setDismissListener(this);
    }
}
