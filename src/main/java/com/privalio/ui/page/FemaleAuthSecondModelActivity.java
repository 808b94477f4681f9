/*
 * Collects a website and a person value from two text fields and posts them as a model
 * verification request. The submit button and the back arrow both report to onClick. Submit calls
 * requestData, which builds the form with the stored user id and a fixed type, sends it
 * asynchronously and reports the outcome only through toasts. parseResponse turns the response
 * into a CBaseResult before onSuccess inspects its status code.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FemaleAuthSecondModelActivity extends BaseActivity implements View.OnClickListener{

    private Button replyBtn;

    private EditText webEt;
    private EditText personEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession_auth_second_form);

        initData();
    }

    public static void actionTo(Context mContext) {
        Intent intent = new Intent(mContext, FemaleAuthSecondModelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void initData() {

        mTitleNormal.setMiddleText("模特认证");
        mTitleNormal.setVisible(View.VISIBLE,-1,View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        // The website value comes from the remark field and the person value from the club-name
        // field of the form layout.
        webEt = (EditText) findViewById(R.id.activity_profession_auth_third_form_remark_et);
        personEt = (EditText) findViewById(R.id.activity_profession_auth_third_form_club_name_et);

        replyBtn = (Button) findViewById(R.id.activity_profession_auth_third_form_okbtn);
        replyBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){

            case R.id.activity_profession_auth_third_form_okbtn :
                requestData();
                break;

            case R.id.title_normal_left_iv:
                finish();
                break;

            default:
                break;
        }
    }

    public void requestData() {

        // A new client is made per call, so every tap on submit sends one more request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("apt Android");

        // The fields are read once, when submit is tapped, so the request carries the texts
        // present at that moment.
        final String web = webEt.getText().toString();
        final String person = personEt.getText().toString();

        RequestParams userLoginParam = new RequestParams();
        userLoginParam.put("id", PreferencesUtil.getIntValue("id"));
        userLoginParam.put("website", web);
        userLoginParam.put("person", person);
        userLoginParam.put("type", "模特");
        // Form values are encoded as GB2312 rather than the library default.
        userLoginParam.setContentEncoding("GB2312");
        String api = StringConstant.Url2 + "GetMyPic";
        client.post(api, userLoginParam,
                new BaseJsonHttpResponseHandler<CBaseResult>() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonResponse,
                                          CBaseResult result) {
                        // The timeout toast below is shown for every failure. When the device also
                        // reports no network, the no-network toast is shown first.
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            XToast.xtShort(mContext, "这里没有网络连接~");
                        }
                        XToast.xtShort(mContext, "请求服务器超时!");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, CBaseResult result) {

                        // Three status codes are recognised: success and failure each show a
                        // toast, and failure_level does nothing. Any other code is ignored too.
                        if (result.getStatusCode().equals(
                                "success")) {
                            XToast.xtLong(mContext, "申请成功！请等待审核");
                        } else if (result.getStatusCode().equals(
                                "failure")) {
                            XToast.xtShort(mContext, "申请失败！请检查网络");
                        } else if (result.getStatusCode().equals(
                                "failure_level")) {
                        }
                    }

                    @Override
                    protected CBaseResult parseResponse(String rawJsonData,
                                                        boolean isFailure) throws Throwable {
                        // On a failure response nothing is parsed and onFailure receives null.
                        // Otherwise the raw JSON is handed to TParseTool.parseBaseResult.
                        return isFailure ? null : TParseTool
                                .parseBaseResult(rawJsonData);
                    }

                });
    }

}
