/*
 * Shows the usage-instructions list fetched from the server. initView sets up the title bar and
 * binds an AnnounceAdapter to the list, then requestData posts the stored user id to the
 * "GetInstruct" endpoint. The reply is parsed into a CAnnounceResult. A "success" status reveals
 * the list and feeds the result to the adapter. A request failure or a "failure" status hides the
 * list and shows the empty-record layout instead. Item taps are handed to the adapter.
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

public class InstructActivity extends BaseActivity implements View.OnClickListener {
//使用说明
    private ListView   announceLv;
    private LinearLayout   noRecordLl;
    private AnnounceAdapter announceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_announce);
        initView();
    }
    public static void actionTo(Context context){
        Intent intent = new Intent(context,InstructActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initView(){
        //添加标题
        mTitleNormal.setMiddleText("使用说明");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
        announceLv = (ListView)findViewById(R.id.extend_announce_lv);
        noRecordLl = (LinearLayout)findViewById(R.id.extend_announce_no_recoed_layout);

        announceAdapter = new AnnounceAdapter(mContext);
        announceLv.setAdapter(announceAdapter);
        // The adapter is attached before the request, so the asynchronous success callback adds
        // rows to a list that already displays them.
        requestData();

        //设置适配器的监听器
        announceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
                // Only the tapped row view is passed on; the position and id arguments go unused.
                announceAdapter.clickListviewItemPosition(view);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_normal_left_iv:
                finish();
                break;
        }
    }

    //获取使用说明
    public void requestData() {

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setUserAgent("consumeDetail Android");
        RequestParams userLoginParam = new RequestParams();

        // sid is the integer saved in preferences under "id".
        userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        userLoginParam.setContentEncoding("GB2312");

        asyncHttpClient.post(StringConstant.Url2 + "GetInstruct",userLoginParam, new BaseJsonHttpResponseHandler<CAnnounceResult>() {

            @Override
            protected CAnnounceResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                // On an HTTP failure nothing is parsed, so onFailure receives a null entity, which
                // it does not read.
                return isFailure?null:TParseTool.parseAnnounceResult(rawJsonData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, CAnnounceResult consumeRecordEntity) {
                // Any failure while the device is online, not only a timeout, shows the timeout
                // message.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext,"请求服务器超时!");
                }
                // Both failure paths swap the list for the empty-record layout, so no list stays
                // visible after a failed load.
                noRecordLl.setVisibility(View.VISIBLE);
                announceLv.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CAnnounceResult consumeRecordEntity) {
                String status = consumeRecordEntity.getStatusCode();
                // Only "success" and "failure" change the layout; any other status leaves the
                // visibility as it was and adds no data.
                if (status.equals("success")) {
                    announceLv.setVisibility(View.VISIBLE);
                    noRecordLl.setVisibility(View.GONE);
                    announceAdapter.addData(consumeRecordEntity,true);

                }else if(status.equals("failure")){
                    noRecordLl.setVisibility(View.VISIBLE);
                    announceLv.setVisibility(View.GONE);
                }
            }
        });
    }
}
