/*
 * Lets the user edit the nickname saved in preferences and submit it to the server. initView
 * pre-fills the input with the stored "name". Tapping the title bar's right-hand text validates
 * the input and calls requestData. requestData posts the user id and the new name, and on success
 * writes the name back to preferences and closes the screen. startRotate and finishRotate show or
 * hide a spinning overlay and toggle whether the submit text can be clicked.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

/**
 * 更改昵称页面
 * 
 */
public class ChangeNameActivity extends BaseActivity implements OnClickListener {

	/**
	 * Holds the nickname being edited, and is pre-filled with the stored nickname.
	 */
	private EditText nameEt;// 新昵称输入框
	private String url = "http://app.example/appOperation.html?method=ChangeName";// url
	private RelativeLayout bufferRl;// 缓冲背景层
	private ImageView bufferIv;// 缓冲图标
	/**
	 * Captured in onClick before requestData runs, so the success handler saves exactly the value
	 * that was sent.
	 */
	private String name;// 新昵称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_name);
		initView();
	}

	public static void actionTo(Context context) {
		Intent intent = new Intent(context, ChangeNameActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		mTitleNormal.setMiddleText("更改昵称");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setRightText("提交");
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		mTitleNormal.setOnRightTxClickListener(this);

		bufferRl = (RelativeLayout) findViewById(R.id.activity_change_name_buffer_rl);
		bufferIv = (ImageView) findViewById(R.id.activity_change_name_buffer_iv);
		nameEt = (EditText) findViewById(R.id.activity_change_name_et);
		// Pre-filling with the current nickname lets onClick spot an unchanged submission by plain
		// string comparison.
		nameEt.setText(PreferencesUtil.getStringValue("name"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_normal_left_iv:
			// 返回
			finish();
			break;

		case R.id.title_normal_right_tv:
			// 提交新昵称
			name = nameEt.getText().toString();
			// This check runs before the empty check. For example, with "Tom" stored and "Tom"
			// entered, the user is told to enter a new nickname and no request is sent.
			if (name.equals(PreferencesUtil.getStringValue("name"))) {
				XToast.xtShort(mContext, "请输入新昵称！");
				return;
			}
			// TextUtils.isEmpty only catches zero length, so a nickname made only of spaces passes
			// and is posted.
			if (!TextUtils.isEmpty(name)) {
				requestData();
			} else {
				XToast.xtShort(mContext, "昵称不能为空！");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 开启动画
	 * 不能进行头部操作
	 */
	private void startRotate() {
		bufferRl.setVisibility(View.VISIBLE);
		// Turning off the submit text while the overlay is visible stops a second submission from
		// starting during a request.
		mTitleNormal.setOnRightTxClickAble(false);

		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.buffer);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		bufferIv.startAnimation(operatingAnim);
	}

	/**
	 * 结束动画
	 * 可以进行头部操作
	 */
	private void finishRotate() {
		bufferIv.clearAnimation();
		bufferRl.setVisibility(View.GONE);
		// Restores the submit action that startRotate turned off, after the overlay is hidden.
		mTitleNormal.setOnRightTxClickAble(true);
	}

	public void requestData() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("changeName Android");

		RequestParams userLoginParam = new RequestParams();
		// The user id stored under "id" in preferences identifies whose nickname changes.
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.put("name", name);
		// The form body is encoded as GB2312, so the Chinese nickname is sent in that charset.
		userLoginParam.setContentEncoding("GB2312");

		asyncHttpClient.post(StringConstant.Url2 + "ChangeName", userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CBaseResult baseResult) {
						// Any failure while the device has a connection is reported as a server
						// timeout, whatever the real cause.
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						} else {
							XToast.xtShort(mContext, "请求服务器超时!");
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CBaseResult baseResult) {
						// Only "success" saves the name and closes the screen. "nameExist" and
						// "failure" show the server's info text, and any other status code gives
						// no feedback.
						if (baseResult.getStatusCode().equals("success")) {
							XToast.xtLong(mContext, "改名成功");
							PreferencesUtil.setStringValue("name", name);
							ChangeNameActivity.this.finish();
						} else if (baseResult.getStatusCode().equals(
								"nameExist")) {
							XToast.xtLong(mContext, baseResult.getStatusCodeInfo());
						} else if (baseResult.getStatusCode().equals("failure")) {
							XToast.xtLong(mContext, baseResult.getStatusCodeInfo());
						}
					}

					@Override
					protected CBaseResult parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// On the failure path parsing is skipped, so onFailure always receives a
						// null result.
						return isFailure ? null : TParseTool
								.parseBaseResult(rawJsonData);
					}
				});

	}
}
