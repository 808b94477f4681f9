/*
 * Lists achievement records fetched from the server for the user id stored in preferences under
 * "id", and lets a long press delete one. initView binds the list to AchieveAdapter and sends the
 * first "request". A long press records the item's id and opens a confirm dialog; its positive
 * button sends a "delete" through the same requestData method. Both requests share one response
 * handler, so the server's reply to either one decides whether the list or the empty-record layout
 * is shown.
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
import com.privalio.ui.adapter.AchieveAdapter;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CAchieveResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AchieveActivity extends BaseActivity implements View.OnClickListener, DeleteDialogFragment.DialogClickListener {

    private ListView achieveLv;
    private LinearLayout noRecordLl;

    private AchieveAdapter achieveAdapter;

    /**
     * Id of the long-pressed item, read later by the delete request. Because it is static, all
     * instances of this activity share it, and it keeps its value until the next long press.
     */
    private static int achieveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_achieve);
        initView();
    }

    public static void actionTo(Context context) {
        Intent intent = new Intent(context, AchieveActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        mTitleNormal.setMiddleText("我的业绩");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        achieveLv = (ListView) findViewById(R.id.achieve_detail_lv);
        noRecordLl = (LinearLayout) findViewById(R.id.achieve_detail_no_recoed_layout);

        achieveAdapter = new AchieveAdapter(mContext);
        achieveLv.setAdapter(achieveAdapter);
        requestData(StringConstant.Url2 + "GetAchieve", "request");
        achieveLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter handles a tap using the tapped row view, not the position.
                achieveAdapter.clickListviewItemPosition(view);
            }
        });

        achieveLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter maps the row view to its record id. Returning true consumes the long
                // press, so a normal click does not also fire.
                achieveId = achieveAdapter.getId(view);
                showDialog();
                return true;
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

    /**
     * 删除dialog
     */
    public void showDialog() {

        DeleteDialogFragment dialog = DeleteDialogFragment.newInstance("是否删掉这条业绩？", 2, null);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "deleteDialog");

        // This activity receives the button callbacks: doPositiveClick sends the delete, and the
        // other two do nothing.
        dialog.setDialogClickListener(this);
        dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {

            @Override
            public void dissmiss() {
            }
        });
    }

    public void requestData(String url, final String action) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setUserAgent("achieve Android");
        RequestParams userLoginParam = new RequestParams();
        // The action selects the parameters: "request" sends only sid, "delete" adds the stored
        // achieveId, and any other string posts with no parameters.
        if (action.equals("request")) {
            userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        } else if (action.equals("delete")) {
            userLoginParam.put("id", achieveId);
            userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
        }
        // Parameters are encoded as GB2312 instead of the library default.
        userLoginParam.setContentEncoding("GB2312");
        asyncHttpClient.post(url, userLoginParam, new BaseJsonHttpResponseHandler<CAchieveResult>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, CAchieveResult achieveEntity) {
                // The toast is chosen by connectivity: with no network the offline message is
                // shown, otherwise the failure is reported as a server timeout. Either way the
                // empty-record layout replaces the list.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    XToast.xtShort(mContext, "这里没有网络连接~");
                } else {
                    XToast.xtShort(mContext, "请求服务器超时!");
                }

                noRecordLl.setVisibility(View.VISIBLE);
                achieveLv.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CAchieveResult achieveEntity) {
                // Routes on the parsed status. "success" shows the list and hands the result to
                // the adapter, while "success_no_more" and "failure" show the empty-record layout.
                // Any other status leaves both views as they were. After a delete, this same
                // branch handles the server's reply.
                if (achieveEntity.getStatusCode().equals("success")) {
                    achieveLv.setVisibility(View.VISIBLE);
                    noRecordLl.setVisibility(View.GONE);
                    achieveAdapter.addData(achieveEntity, true);
                } else if (achieveEntity.getStatusCode().equals("success_no_more")) {
                    noRecordLl.setVisibility(View.VISIBLE);
                    achieveLv.setVisibility(View.GONE);
                } else if (achieveEntity.getStatusCode().equals("failure")) {
                    noRecordLl.setVisibility(View.VISIBLE);
                    achieveLv.setVisibility(View.GONE);
                }
            }

            @Override
            protected CAchieveResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Failed responses are not parsed, so onFailure gets null from here; successful
                // bodies go through TParseTool.
                return isFailure ? null : TParseTool.parseAchieveResult(rawJsonData);
            }
        });

    }

    @Override
    public void doPositiveClick() {
        // Confirming the dialog posts to DelAchieve with the achieveId saved on the long press.
        requestData(StringConstant.Url2 + "DelAchieve", "delete");
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doListClick(String content) {
    }
}
