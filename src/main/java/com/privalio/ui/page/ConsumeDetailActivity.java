/*
 * Shows the signed-in user's consumption records in a list and lets a long press delete one. On
 * creation it posts the stored user id to GetMyConsume. A long press saves that row's id and opens
 * a confirm dialog, and the dialog's positive click posts the saved id plus the user id to
 * delMyConsume. Both requests go through requestData, which picks its parameters from the type
 * string and parses each reply into a CConsumeResult. The callbacks then fill the adapter or
 * switch to the empty-state layout.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.ConsumeDetailAdapter;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CConsumeResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ConsumeDetailActivity extends BaseActivity implements View.OnClickListener, DeleteDialogFragment.DialogClickListener {

    private ListView consumeLv;
    private ConsumeDetailAdapter consumeAdapter;
    private LinearLayout noRecordLl;
    /**
     * Id of the record picked by the last long press. requestData reads it only for the delete
     * type, so it has to be set before the dialog's positive click.
     */
    private int consumeId;

    CConsumeResult consumeResult = null;
    /**
     * Request type markers passed to requestData and compared there with equals, so callers must
     * pass these exact values.
     */
    private String request = "request";
    private String delete = "delete";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_consume_detail);
        initView();
    }

    /**
     * Starts the screen with no extra intent flags. The list loads by itself in onCreate, so the
     * caller passes nothing.
     */
    public static void actionTo(Context context) {
        Intent intent = new Intent(context, ConsumeDetailActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        mTitleNormal.setMiddleText("消费明细");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
        consumeLv = (ListView) findViewById(R.id.consume_detail_lv);
        noRecordLl = (LinearLayout)findViewById(R.id.consume_detail_no_recoed_layout);
        consumeAdapter = new ConsumeDetailAdapter(mContext);
        consumeLv.setAdapter(consumeAdapter);

        // The list request goes out during setup, after the adapter is attached, so the success
        // callback has an adapter to fill.
        requestData(StringConstant.Url2 + "GetMyConsume",request);

        consumeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // A long press asks whether to delete the pressed record
        consumeLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The record id is taken from the pressed row's view through the adapter, not from
                // the position or row-id arguments.
                consumeId = consumeAdapter.getId(view);
                showDialog();
                // Returning true consumes the long press so it is not also handled as a plain
                // click.
                return true;
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Only the title bar's back image is handled; it closes the screen.
        int id = v.getId();
        switch (id) {
            case R.id.title_normal_left_iv:
                this.finish();
                break;

            default:
                break;
        }
    }

    public void showDialog() {
        DeleteDialogFragment dialog = DeleteDialogFragment.newInstance("是否删掉这条消费明细？",
                2, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "deleteDialog");
        // Registering this activity as the click listener routes the dialog's positive button to
        // doPositiveClick, which sends the delete.
        dialog.setDialogClickListener(this);
        dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {
            @Override
            public void dissmiss() {

            }
        });
    }

    /**
     * type selects the parameters. request sends only the stored user id as id; delete sends
     * consumeId as id and the user id as uid; any other value sends no parameters.
     */
    public void requestData(String uri, String type) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setUserAgent("consumeDetail Android");
        RequestParams userLoginParam = new RequestParams();
        if (type.equals(request)) {
            userLoginParam.put("id", PreferencesUtil.getIntValue("id"));
        }else if (type.equals(delete)) {
            userLoginParam.put("id", consumeId);
            userLoginParam.put("uid", PreferencesUtil.getIntValue("id"));
        }

        // The form body is sent with GB2312 content encoding.
        userLoginParam.setContentEncoding("GB2312");
        asyncHttpClient.post(uri, userLoginParam, new BaseJsonHttpResponseHandler<CConsumeResult>() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, String rawJsonResponse,
                                  CConsumeResult userEntity) {
                // Connectivity is checked when the failure arrives, to pick the message. Either
                // way a failed list request shows the empty-state layout; a failed delete keeps
                // the list.
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    XToast.xtShort(mContext, "这里没有网络连接~");
                }else {
                    XToast.xtShort(mContext,"请求服务器超时!");
                }
                if (type.equals(request)) {
                    noRecordLl.setVisibility(View.VISIBLE);
                    consumeLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String rawJsonResponse, CConsumeResult dateEntity) {
                // This branch runs for both the list and the delete request, and it hands the
                // parsed result to the adapter with true.
                if (dateEntity.getStatusCode().equals("success")) {
                    consumeAdapter.addData(dateEntity, true);
                } else if (dateEntity.getStatusCode().equals("success_no_more")) {
                    // "success_no_more" and a list request's "failure" show the empty-state
                    // layout. Any other status leaves the views as they are.
                    noRecordLl.setVisibility(View.VISIBLE);
                    consumeLv.setVisibility(View.GONE);
                } else if (dateEntity.getStatusCode().equals("failure") && type.equals(request)) {
                    noRecordLl.setVisibility(View.VISIBLE);
                    consumeLv.setVisibility(View.GONE);
                }
            }

            @Override
            protected CConsumeResult parseResponse(String rawJsonData,
                                                   boolean isFailure) throws Throwable {
                // A failed response is not parsed and reaches onFailure as null. Otherwise
                // TParseTool builds the result from the raw JSON.
                return isFailure ? null : TParseTool
                        .parseConsumeResultAndIds(rawJsonData);
            }
        });
    }

    @Override
    public void doPositiveClick() {
        // Posts the delete for the record saved by the last long press.
        requestData(StringConstant.Url2 + "delMyConsume",delete);
    }

    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doListClick(String content) {

    }
}
