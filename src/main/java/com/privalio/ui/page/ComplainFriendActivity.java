/*
 * Shows the current user's friends in a list and returns the tapped one to the activity that
 * started it. onCreate hides the window title, resets the static friendId and calls
 * initFriendView. initFriendView attaches an adapter, posts the user id to StringConstant.Url1 +
 * "getMyFriend", and registers a row click handler. A successful response fills the adapter. A row
 * tap sends "friendId" and "name" back with RESULT_OK and finishes.
 */
package com.privalio.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.ComplainFriendAdapter;
import com.privalio.ui.data.json.entity.CFriendResult;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 约会投诉朋友选择Activity
 * 
 */
public class ComplainFriendActivity extends Activity {

	private Context mContext;
	private ListView friendLv;// 朋友列表
	private ComplainFriendAdapter friendAdapter;// 朋友对应适配器
	/**
	 * Static, so it is shared across instances, and each onCreate resets it to 0.
	 */
	public static int friendId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, because Android rejects
		// window features once the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_complain_frined);
		mContext = this;
		friendId = 0;
		initFriendView();
	}

	public static void actionTo(Context context) {
		Intent intent = new Intent(context, ComplainFriendActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 初始化朋友列表页面
	 */
	private void initFriendView() {
		friendLv = (ListView) findViewById(R.id.activity_complain_friend_listview);
		friendAdapter = new ComplainFriendAdapter(mContext);
		friendLv.setAdapter(friendAdapter);
		// The adapter is attached before the request goes out, so the success callback has a list
		// to fill.
		requestData(StringConstant.Url1 + "getMyFriend");
		friendLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter builds the id and nickname from the tapped row's view rather than
				// from position.
				Bundle bundle = friendAdapter.clickListviewItemPosition(view);//获取id和昵称
				Intent mIntent = new Intent();  
				mIntent.putExtra("friendId",bundle.getInt("friendId"));  
				mIntent.putExtra("name", bundle.getString("name"));  
				// The result reaches onActivityResult only when this screen was started with
				// startActivityForResult.
				setResult(RESULT_OK, mIntent);  
				finish();
				
			}

		});

	}

	public void requestData(String url) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");

		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		// The form body is encoded as GB2312, the same as the other requests in these screens.
		userLoginParam.setContentEncoding("GB2312");

		asyncHttpClient.post(url, userLoginParam,
				new BaseJsonHttpResponseHandler<CFriendResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CFriendResult userEntity) {

						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						} else {
							XToast.xtShort(mContext, "请求服务器超时!");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CFriendResult dateEntity) {
						// A "failure" status, or any other status, leaves the list empty with no
						// message to the user.
						if (dateEntity.getStatusCode().equals("success")) {
							
							friendAdapter.addData(dateEntity, true);
						} else if (dateEntity.getStatusCode().equals("failure")) {
						
						}
					}

					@Override
					protected CFriendResult parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// On the failure path parsing is skipped, so onFailure receives null.
						return isFailure ? null : TParseTool
								.parseFriendResult(rawJsonData);
					}
				});

	}
}
