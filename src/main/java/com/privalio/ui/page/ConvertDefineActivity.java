/*
 * Lets the user convert a typed amount of silver into gold. Setup reads the silver and gold
 * balances from preferences and disables the confirm button until text is entered. It also posts
 * the user id to GetConvertPercent, then stores and shows the returned conversion percentage. A
 * confirm click checks a one-minute spacing, the amount and the network, then opens a dialog. That
 * dialog's positive click records the time and opens SmsVerifyActivity with the amount.
 * requestData with a non-empty count posts a conversion, and on success it updates the balances in
 * the fields, preferences and label.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.StringUtils;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;

import org.apache.http.Header;

public class ConvertDefineActivity extends BaseActivity implements View.OnClickListener, DeleteDialogFragment.DialogClickListener, DeleteDialogFragment.DismissListener{

    /**
     * Time of the last confirmed conversion, from StringUtils.getDate. Being static, it outlives
     * this activity, so the one-minute spacing also applies to new instances in the same process.
     */
    private static String time;

    private Button okBtn;
    private EditText countEt;
    private TextView silverTv,percentTv;
    private int silver,gold;
    /**
     * Amount text captured at the confirm click and handed to SmsVerifyActivity on the dialog's
     * positive click.
     */
    private String num;
    /**
     * Set to the newest instance in onCreate and never cleared in this class.
     */
    public static ConvertDefineActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_convert_defined);
        instance = this;
        initData();
    }

    public static void actionTo(Context context) {
        Intent intent = new Intent(context, ConvertDefineActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initData() {
        mTitleNormal.setMiddleText("兑换金币");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
        countEt = (EditText)findViewById(R.id.activity_convert_silver_edit);
        silverTv = (TextView)findViewById(R.id.activity_convert_silver_detail_tv);
        percentTv = (TextView)findViewById(R.id.activity_convert_silver_percent_content2_tv);
        okBtn = (Button)findViewById(R.id.activity_convert_silver_btn);
        // Balances are read here and updated after each conversion. onResume refreshes the label
        // only, so the amount check and the balance math use these values.
        silver = PreferencesUtil.getIntValue("silver");
        gold = PreferencesUtil.getIntValue("gold");
        silverTv.setText(String.valueOf(silver));
        okBtn.setOnClickListener(this);

        // The button starts disabled and gray; the text watcher below switches it.
        okBtn.setClickable(false);
        okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_rect_gray_bg));

        // A null count makes requestData send only sid and treat the reply's id as the conversion
        // percentage.
        requestData(StringConstant.Url2 + "GetConvertPercent",null);

        // The button is only enabled while an amount is entered
        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables the button. The amount itself is only checked on
                // click.
                if (countEt.getText().length()>0) {
                    okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_selector));
                    okBtn.setClickable(true);
                } else {
                    okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_rect_gray_bg));
                    okBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_convert_silver_btn:

                num = countEt.getText().toString();
                // With no earlier conversion time the spacing check is skipped. If
                // isBeyondOneMinute says the minute has not passed, the click stops with a toast.
                // A ParseException is only printed, and the click goes on.
                if(!TextUtils.isEmpty(time)) {
                    try {
                            if(!StringUtils.isBeyondOneMinute(time)){
                                XToast.xtShort(mContext, "您兑换金币操作太频繁，请1分钟后再试！");
                                break;
                            }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if(!TextUtils.isEmpty(num)) {
                    // Integer.valueOf throws NumberFormatException for text that is not a whole
                    // number within int range. Such an amount is beyond any balance.
                    int count;
                    try {
                        count = Integer.valueOf(num);
                    } catch (NumberFormatException e) {
                        XToast.xtShort(mContext,"您的银币余额不足，无法兑换！");
                        break;
                    }
                    // Example: 150 is rejected here, while 200 passes and must then not exceed the
                    // silver balance read at setup or updated after the last conversion.
                    if (count < 200) {
                        XToast.xtShort(mContext, "请输入大于200的银币数额");
                        break;
                    }
                    if(count > silver){
                        XToast.xtShort(mContext,"您的银币余额不足，无法兑换！");
                        break;
                    }
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        XToast.xtShort(mContext, "没有网络连接~");
                        break;
                    }

                    // Passing every check only opens the confirm dialog; nothing is sent yet.
                    showDialog();
                }
                break;
            case R.id.title_normal_left_iv:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the label from preferences; the silver field used for the amount check is
        // not reread.
        silverTv.setText(String.valueOf(PreferencesUtil.getIntValue("silver")));
    }

    public void showDialog() {
        DeleteDialogFragment dialog = DeleteDialogFragment.newInstance("验证码将发送到您的手机？",
                2, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "confirmDialog");
        dialog.setDialogClickListener(this);
        // This activity takes both the button clicks and the dismiss callback, and its dismiss
        // handler is empty.
        dialog.setDismissListener(this);
    }

    public void requestData(String uri, final String count) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setUserAgent("convertGold Android");
        RequestParams userLoginParam = new RequestParams();
        // Both branches send the stored user id as sid. Only a non-empty count adds the count
        // parameter.
        if (TextUtils.isEmpty(count)) {
            userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        } else {
            userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
            userLoginParam.put("count", count);
        }

        userLoginParam.setContentEncoding("GB2312");
        asyncHttpClient.post(uri, userLoginParam, new BaseJsonHttpResponseHandler<CBaseResult>() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, String rawJsonResponse,
                                  CBaseResult base) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext, "请求服务器超时!");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String rawJsonResponse, CBaseResult base) {
                if (base.getStatusCode().equals("success")) {
                    if (TextUtils.isEmpty(count)) {
                        // The reply's id is parsed with Integer.valueOf and kept under
                        // convertPercentage, which the conversion branch below reads.
                        PreferencesUtil.setIntValue("convertPercentage", Integer.valueOf(base.getId()));
                        percentTv.setText(base.getId() + "金币");
                    }else{
                        int percent = PreferencesUtil.getIntValue("convertPercentage");
                        int silverLess = silver - Integer.valueOf(count);
                        // Worked example: count 205 with percentage 10 gives 205 * 10 / 100 =
                        // 20.5, which intValue truncates to 20 gold, while silver drops by 205.
                        Double goldGet = Double.valueOf(count) * percent / 100;
                        int goldTotal = gold + goldGet.intValue();
                        // Local balances are computed on the client from the fields and the
                        // stored percentage. They are not read from the response.
                        silver = silverLess;
                        gold = goldTotal;
                        PreferencesUtil.setIntValue("silver",silverLess);
                        PreferencesUtil.setIntValue("gold",goldTotal);
                        silverTv.setText(String.valueOf(silverLess));
                        XToast.xtShort(mContext, "兑换成功");
                    }
                } else if (base.getStatusCode().equals("failure")) {
                    // Any status other than success or failure shows no message.
                    XToast.xtShort(mContext, "兑换失败!");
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


    @Override
    public void dissmiss() {

    }

    @Override
    public void doPositiveClick() {
        // The time is stamped when the user confirms, before verification. A verification that is
        // never completed still counts toward the one-minute spacing.
        time = StringUtils.getDate();
        SmsVerifyActivity.actionTo(mContext, num, null, null);
    }

    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doListClick(String content) {

    }
}
