/*
 * Builds a complaint about a date and submits it. The user picks the friend in
 * ComplainFriendActivity, which returns a friend id and name through onActivityResult under
 * request code 1. The reason comes from a list dialog built from StringConstant.reasonArray, and
 * the dialog reports the choice through doListClick. The description is typed in the text box. The
 * submit text checks all three, then requestData posts the user id, friendId, reason and content,
 * and closes the screen when the server reports success. The state shared across these callbacks
 * lives in friendId, name, reason and content.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StaticMethod;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.fragment.DeleteDialogFragment.DialogClickListener;
import com.privalio.ui.fragment.DeleteDialogFragment.DismissListener;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.Header;

public class ComplainActivity extends BaseActivity implements OnClickListener,
		DialogClickListener {

	private EditText infoEt;// 具体描述
	private TextView whoTv;
	private TextView reasonTv;// 投诉原因
	private String reason;// 投诉原因  状态
	private String content;
	/**
	 * Starts at 0 and is replaced only by a successful friend pick, and submission is blocked
	 * until a friend has been chosen.
	 */
	private int friendId;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_apt);
		friendId = 0;
		name = null;
		initView();
	}

	public static void actionTo(Context context) {
		Intent intent = new Intent(context, ComplainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		mTitleNormal.setMiddleText("约会投诉");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setRightText("提交");
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		mTitleNormal.setOnRightTxClickListener(this);
		infoEt = (EditText) findViewById(R.id.activity_feedback_apt_info_et);
		whoTv = (TextView) findViewById(R.id.activity_feedback_apt_who_tv);
		reasonTv = (TextView) findViewById(R.id.activity_feedback_apt_reason_tv);
		whoTv.setOnClickListener(this);
		reasonTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_feedback_apt_who_tv:
			Intent intent = new Intent(this,ComplainFriendActivity.class);
			// Request code 1 must match the case in onActivityResult, or the chosen friend is
			// ignored.
			startActivityForResult(intent, 1);
			break;
		case R.id.activity_feedback_apt_reason_tv:
			showDialog();
			break;
		case R.id.title_normal_left_iv:
			// 返回
			finish();
			break;
		case R.id.title_normal_right_tv:
			//定义一个内容变量
			content = infoEt.getText().toString();
			// Both selections are detected by comparing the view text with the placeholder "请选择",
			// so the layout's initial text must be exactly that string.
			if (whoTv.getText().toString().equals("请选择")) {
				XToast.xtShort(mContext, "请选择投诉对象");
				return;
			}
			if (reasonTv.getText().toString().equals("请选择")) {
				XToast.xtShort(mContext, "请选择投诉原因");
				return;
			}
			// The empty check comes first. Text that is not empty is then also rejected when
			// StaticMethod.isAllBlank returns true.
			if (TextUtils.isEmpty(infoEt.getText().toString())) {
				XToast.xtShort(mContext, "请填写详细说明");
				return;
			}
			if (StaticMethod.isAllBlank(content)) {
				XToast.xtShort(mContext, "请填写实质内容！");
				return;
			}
			// doListClick has already stored the same value in reason, so re-reading it here keeps
			// the field and the label in step.
			reason = reasonTv.getText().toString();//获取reasontv中的值
			// The fixed action "投诉" is sent as the "type" parameter next to the collected fields.
			requestData(StringConstant.Url2 + "insertFeedback", "投诉");
			break;

		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns a result other than RESULT_OK, so the earlier selection and
		// placeholder stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// If the "friendId" extra is missing, friendId falls back to 0.
				friendId = data.getIntExtra("friendId",0);
				name = data.getStringExtra("name");
				whoTv.setText(name);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 显示投诉原因的对话框
	 */
	public void showDialog() {
		ArrayList<String> listStr = new ArrayList<String>(
				Arrays.asList(StringConstant.reasonArray));
		// The choices shown are a mutable copy of StringConstant.reasonArray, and a tapped entry
		// comes back through doListClick.
		DeleteDialogFragment dialog = DeleteDialogFragment.newInstance(mContext,
				"请选择投诉原因", 7, listStr, null);

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		dialog.show(ft, "deleteDialog");
		// The click listener is attached right after show. The fragment's view is only built
		// later, once the transaction runs.
		dialog.setDialogClickListener(this);
		dialog.setDismissListener(new DismissListener() {

			@Override
			public void dissmiss() {
			}
		});
	}

	public void requestData(String url, String action) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("complain Android");

		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.put("bid", friendId);
		userLoginParam.put("type", action);
		userLoginParam.put("reason", reason);
		userLoginParam.put("content", content);
		// The form body is encoded as GB2312, so Chinese reason and content text is sent in that
		// charset.
		userLoginParam.setContentEncoding("GB2312");

		asyncHttpClient.post(url, userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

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
						// Only "success" closes the form. "failure" shows a toast, any other
						// status is silently ignored, and the form stays open for another try.
						if (base.getStatusCode().equals("success")) {
							XToast.xtShort(mContext, "投诉成功！");
							ComplainActivity.this.finish();
						} else if (base.getStatusCode().equals("failure")) {
							XToast.xtShort(mContext, "投诉失败！");
						}
					}

					@Override
					protected CBaseResult parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// On the failure path parsing is skipped, so onFailure gets null.
						return isFailure ? null : TParseTool
								.parseBaseResult(rawJsonData);
					}
				});
	}

	/**
	 * The dialog's positive and negative buttons have no effect here, and only list selection
	 * matters.
	 */
	@Override
	public void doPositiveClick() {

	}

	@Override
	public void doNegativeClick() {

	}

	@Override
	public void doListClick(String content) {
		// Keeps the field and the label together, and the label text is what later clears the
		// placeholder check.
		reason = content;
		reasonTv.setText(content);
	}

}
