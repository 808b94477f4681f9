/*
 * Shows promotion notices for the user id stored in preferences. initView sets up the title bar,
 * binds AnnounceAdapter to the list and calls requestData at once. requestData posts the id to the
 * GetNotice endpoint, and the asynchronous reply decides whether the list or the empty-record
 * layout is visible. Taps on rows are handed to the adapter.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.AnnounceAdapter;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CAnnounceResult;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AnnounceActivity extends BaseActivity implements View.OnClickListener {

    private ListView announceLv;
    private LinearLayout noRecordLl;

    private AnnounceAdapter announceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_announce);
        initView();
    }

    public static void actionTo(Context context) {
        Intent intent = new Intent(context, AnnounceActivity.class);
        // The new-task flag allows launching from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initView() {
        mTitleNormal.setMiddleText("推广公告");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        announceLv = (ListView) findViewById(R.id.extend_announce_lv);
        noRecordLl = (LinearLayout) findViewById(R.id.extend_announce_no_recoed_layout);

        // The adapter is attached before the request is sent, so addData always updates a list
        // that is already bound.
        announceAdapter = new AnnounceAdapter(mContext);
        announceLv.setAdapter(announceAdapter);
        requestData();
        announceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter decides what a tap does from the row view alone; position and id are
                // ignored.
                announceAdapter.clickListviewItemPosition(view);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // 左键
            case R.id.title_normal_left_iv:
                finish();
                break;

            default:
                break;
        }
    }

    public void requestData() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setUserAgent("consumeDetail Android");
        RequestParams userLoginParam = new RequestParams();
        // sid is the integer stored under "id" in preferences, the same key AchieveActivity uses.
        userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        // Parameters are sent GB2312-encoded, matching the achievement requests.
        userLoginParam.setContentEncoding("GB2312");
        asyncHttpClient.post(StringConstant.Url2 + "GetNotice", userLoginParam, new BaseJsonHttpResponseHandler<CAnnounceResult>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, CAnnounceResult announceEntity) {

                // With no network the offline toast is shown; otherwise the failure is reported as
                // a server timeout. Either way the list is hidden behind the empty-record layout.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext, "请求服务器超时!");
                }

                noRecordLl.setVisibility(View.VISIBLE);
                announceLv.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CAnnounceResult announceEntity) {
                // Only "success" and "failure" are handled; any other status, such as
                // "success_no_more", leaves the views as they were.
                if (announceEntity.getStatusCode().equals("success")) {
                    announceLv.setVisibility(View.VISIBLE);
                    noRecordLl.setVisibility(View.GONE);
                    announceAdapter.addData(announceEntity, true);
                } else if (announceEntity.getStatusCode().equals("failure")) {
                    noRecordLl.setVisibility(View.VISIBLE);
                    announceLv.setVisibility(View.GONE);
                }

            }

            @Override
            protected CAnnounceResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Error bodies are skipped and null is returned; successful bodies are parsed by
                // TParseTool into a CAnnounceResult.
                return isFailure ? null : TParseTool.parseAnnounceResult(rawJsonData);
            }
        });

    }
}
