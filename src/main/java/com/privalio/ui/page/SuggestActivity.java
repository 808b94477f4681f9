/*
 * Collects a feedback text and submits it to insertFeedback. The title passed through actionTo
 * both labels the screen and picks the type sent: the exact title 产品建议 sends 建议, and any other
 * title sends 反馈. The right-hand title text checks the input and sends the request, the left image
 * closes the screen, and a success reply closes it as well.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.privalio.R;
import com.privalio.config.StaticMethod;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 产品反馈界面
 * 
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener,DeleteDialogFragment.DialogClickListener{
	private EditText infoEt;
	/**
	 * Static and set only on submit; onCreate resets it to null so text from an earlier instance
	 * is not carried over.
	 */
	private static String content;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_suggestion);
		content=null;
		initView();
	}

	/**
	 * The message extra becomes mTitle, which onClick compares to choose the feedback type, so
	 * callers must pass it; a null title would make that comparison throw.
	 */
	public static void actionTo(Context context, String message) {
		Intent intent = new Intent(context, SuggestActivity.class);
		intent.putExtra("TITLE", message);
		context.startActivity(intent);
	}

	private void initView() {
		mTitle = getIntent().getStringExtra("TITLE");

		mTitleNormal.setMiddleText(mTitle);
		mTitleNormal.setVisible(View.VISIBLE, -1,
				View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setRightText("提交");
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		mTitleNormal.setOnRightTxClickListener(this);

		infoEt = (EditText) findViewById(R.id.activity_feedback_suggestion_info_et);

	}

	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.title_normal_left_iv:
			finish();
			break;
		case R.id.title_normal_right_tv:
			// Rejects empty text first, then text that StaticMethod.isAllBlank treats as blank,
			// before any request is sent.
			content = infoEt.getText().toString();
			if (TextUtils.isEmpty(content)) {
				XToast.xtShort(mContext, "请填写详细说明！");
			} else if (StaticMethod.isAllBlank(content)) {
				XToast.xtShort(mContext, "请填写实质内容！");
			} else {
				if (mTitle.equals("产品建议")) {
					requestData(StringConstant.Url2 + "insertFeedback", "建议");	
				} else {
					requestData(StringConstant.Url2 + "insertFeedback", "反馈");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the user id as sid with the content and type, encoding the form body as GB2312. A
	 * success status closes the screen; a failure status or a failed request only shows a toast,
	 * so the screen and its text stay.
	 */
	public void requestData(String url,String action) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("consumeDetail Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.put("content", content);
		userLoginParam.put("type", action);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(url, userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse,
							CBaseResult base) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						} else {
							XToast.xtShort(mContext, "请求服务器超时!");
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBaseResult base) {
						if (base.getStatusCode().equals("success")) {
							XToast.xtShort(mContext, "反馈成功！");
							finish();
						} else if (base.getStatusCode().equals("failure")) {
							XToast.xtShort(mContext, "反馈失败！");
						}

					}

					@Override
					protected CBaseResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
					}

				});

	}

    /**
     * The dialog callbacks are required by DialogClickListener and do nothing here.
     */
    @Override
    public void doPositiveClick() {

    }

    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doListClick(String itemString) {

    }



}
