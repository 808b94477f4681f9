/*
 * Reads a photo id, a user id and an album kind from the launch intent, posts one request for the
 * matching album, and loads the entry whose id equals picId into the image view with Picasso. The
 * kind picks the server method and parameters, the parser used in parseResponse and the result
 * list searched in onSuccess, so these three places must change together. Network failures and a
 * missing photo end in a toast and leave the view empty. A tap on the photo or the back arrow
 * closes the screen.
 */
package com.privalio.ui.photoview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CImageResult;
import com.privalio.ui.data.json.entity.CImageVo;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.http.Header;

/**
 * Shows one photo full size. The photo is found by its id in the album it belongs to: kind 0 the
 * user's own public album, kind 1 the own private album, kind 2 all photos of user uid (uid 0
 * meaning the user's own).
 */
public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

	private static final String PIC_ID = "PIC_ID";
	private static final String UID = "UID";
	private static final String KIND = "KIND";
	private ImageView photoIv;
	/**
	 * Filled once in onCreate before requestData runs, and read again inside the response
	 * callbacks.
	 */
	private int picId, uid, kind;

	/**
	 * NEW_TASK, because the list adapters and fragments pass the application context.
	 */
	public static void actionTo(Context context, int picId, int uid, int kind) {
		Intent intent = new Intent(context, PhotoViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(PIC_ID, picId);
		intent.putExtra(UID, uid);
		intent.putExtra(KIND, kind);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		mTitleNormal.setMiddleText("查看照片");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		photoIv = (ImageView) findViewById(R.id.photo_view_iv);
		photoIv.setOnClickListener(this);
		picId = getIntent().getIntExtra(PIC_ID, 0);
		uid = getIntent().getIntExtra(UID, 0);
		// A missing kind falls back to 2, the all-photos case, and a missing uid to 0, which then
		// selects the user's own photos.
		kind = getIntent().getIntExtra(KIND, 2);
		requestData();
	}

	private void requestData() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("image Android");
		RequestParams param = new RequestParams();
		String method;
		// Kinds 0 and 1 send the same GetMyPic request with the stored own id; they differ only in
		// which list onSuccess searches.
		if (kind != 2) {
			method = "GetMyPic";
			param.put("id", PreferencesUtil.getIntValue("id"));
			param.put("type", "small");
		} else if (uid == 0) {
			method = "GetMyAllPic";
			param.put("id", PreferencesUtil.getIntValue("id"));
		} else {
			method = "GetHerAllPic";
			param.put("id", uid);
		}
		param.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2 + method, param,
				new BaseJsonHttpResponseHandler<CImageResult>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					String rawJsonResponse, CImageResult image) {
				// The connectivity check only chooses the message: offline device versus a server
				// that did not answer.
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else {
					XToast.xtShort(mContext, "请求服务器超时!");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
					CImageResult image) {
				if (!"success".equals(image.getStatusCode())) {
					XToast.xtShort(mContext, "图片不存在!");
					return;
				}
				// Kind 1 searches the second list, kinds 0 and 2 the first; e.g. kind 1 with picId
				// 7 loads the path of the getList2 entry whose id is 7.
				List<CImageVo> list = kind == 1 ? image.getList2() : image.getList();
				if (list != null) {
					for (CImageVo vo : list) {
						if (vo.getId() == picId) {
							Picasso.with(PhotoViewActivity.this).load(vo.getPath()).into(photoIv);
							return;
						}
					}
				}
				// Reached when the chosen list is null or no entry has the requested id.
				XToast.xtShort(mContext, "图片不存在!");
			}

			@Override
			protected CImageResult parseResponse(String rawJsonData, boolean isFailure)
					throws Throwable {
				// Failure bodies are not parsed, so onFailure receives a null result.
				if (isFailure) {
					return null;
				}
				// Kind 2 replies (GetMyAllPic, GetHerAllPic) go through parseImageResult1,
				// GetMyPic replies through parseImageResult.
				return kind == 2 ? TParseTool.parseImageResult1(rawJsonData)
						: TParseTool.parseImageResult(rawJsonData);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_normal_left_iv:
		// Tapping the full-size photo closes the screen just like the back arrow.
		case R.id.photo_view_iv:
			finish();
			break;
		}
	}
}
