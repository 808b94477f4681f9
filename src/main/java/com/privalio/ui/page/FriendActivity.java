/*
 * Lists the user's friends and a customer-service row, and marks a row with a dot when
 * ObserverFriend delivers a message for it. The activity registers itself with ObserverFriend in
 * onCreate and removes itself in onDestroy, keeping the live instance in a static field.
 * requestData posts to the server and feeds each successful response into FriendAdapter, both when
 * loading and when deleting. A long press stores friendId and opens a confirm dialog whose
 * positive button sends the delete request with that id, so friendId must be set before the dialog
 * is shown.
 */
package com.privalio.ui.page;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.FriendAdapter;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.chat.ChatActivity;
import com.privalio.ui.data.json.entity.CFriendResult;
import com.privalio.ui.data.json.entity.CFriendVO;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverFriend;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;

public class FriendActivity extends BaseActivity  implements View.OnClickListener ,DeleteDialogFragment.DialogClickListener, Observer{
	
	private FriendAdapter friendAdapter;
	/**
	 * Id of the friend picked by long press. It is reset to 0 on each onCreate and read when the
	 * delete request is built.
	 */
	public static int friendId;
	/**
	 * Friend id of the row last tapped, exposed statically; setNoChat sets it back to 0.
	 */
	public static int chatUid;
	public static void setChatUid(int chatUid) {
		FriendActivity.chatUid = chatUid;
	}

	private ListView friendLv;
	private RelativeLayout serviceRl;
	/**
	 * Instance currently attached to ObserverFriend, shared with the static getInstance methods.
	 */
	private static FriendActivity friendInstance;
	private ImageView serviceDotIv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frined);
		friendInstance = this;
		//控制中心的observer给消息按钮设置观察者，做出响应
		ObserverFriend.instance.attach(friendInstance);
		friendId = 0;
		initFriendView();
	}

	@Override
	protected void onDestroy() {
		ObserverFriend.instance.detach(this);
		// A later instance may already have replaced the static field. Clearing it only while it
		// still points here avoids dropping that newer instance.
		if (friendInstance == this) {
			friendInstance = null;
		}
		super.onDestroy();
	}

	/**
	 * 跳转到显示好友的页面
	 * @param context
	 */
	public static void actionTo(Context context) {
		Intent intent = new Intent(context, FriendActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 初始化好友界面各组件
	 */
	private void initFriendView() {
		mTitleNormal.setMiddleText("好友");
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		serviceRl = (RelativeLayout) findViewById(R.id.activity_friends_service_layout);
		friendLv = (ListView) findViewById(R.id.activity_friend_listview);
		serviceDotIv = (ImageView)findViewById(R.id.friend_service_dot_iv);
		serviceRl.setOnClickListener(this);
		//填充friendLv数据adapter
		friendAdapter = new FriendAdapter(mContext);
		
		friendLv.setAdapter(friendAdapter);
		
		//发送json数据，返回好友列表
		requestData(StringConstant.Url1+"getMyFriend","request");
		
		//发送点击消息请求
		friendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				
				// Tapping a row clears its dot and records that friend as the current chat
				// partner.
				friendAdapter.clickListviewItemPosition(view);
				friendAdapter.setDotInVisiable(view);
				chatUid = friendAdapter.getFriendId(view);
			}
		});
		
		//设置listview的长按点击事件
		friendLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Set before the dialog opens, because doPositiveClick reads it when it builds the
				// delete request.
				friendId = friendAdapter.getId(view);
				showDialog();
				return true;
			}
		});
	}
	
	//删除好友时弹出删除对话框
	public void showDialog() {

        DeleteDialogFragment settingDialog = DeleteDialogFragment.newInstance("确认删除？",2,null);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        settingDialog.show(ft, "confirmDialog");
        settingDialog.setDialogClickListener(this);
        settingDialog.setDismissListener(new DeleteDialogFragment.DismissListener() {
			
			@Override
			public void dissmiss() {
			}
		});
	}
	
	/**
	 * 发送json数据，返回或删除好友列表
	 */
	public void requestData(String url,final String action) {
		
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");

		RequestParams userLoginParam = new RequestParams();	
		// "request" sends only the user's own id as sid, and "delete" also sends the friend id as
		// id. Any other action sends neither parameter.
		if (action.equals("request")) {
			userLoginParam.put("sid",PreferencesUtil.getIntValue("id"));//为请求参数指定参数名和参数值
		}else if(action.equals("delete")){
			userLoginParam.put("id",friendId);
			userLoginParam.put("sid",PreferencesUtil.getIntValue("id"));//为请求参数指定参数名和参数值
		}
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(url,userLoginParam,new BaseJsonHttpResponseHandler<CFriendResult>() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String rawJsonResponse,
					CFriendResult userEntity) {
				// On failure, a message tells whether the network or the server failed.
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else {
					XToast.xtShort(mContext, "请求服务器超时!");
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, CFriendResult dateEntity) {
				// Responses to both actions, deletes included, go into the adapter with a second
				// argument of true. A status other than "success" changes nothing.
				if (dateEntity.getStatusCode().equals("success")) {
					friendAdapter.addData(dateEntity, true);
				}
			}
			@Override
			protected CFriendResult parseResponse(String rawJsonData,
					boolean isFailure) throws Throwable {
				// On a failed request no parsing is attempted, and null is passed to onFailure.
				return isFailure ? null : TParseTool
						.parseFriendResult(rawJsonData);
			}

		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_normal_left_iv:
			finish();
			break;
		case R.id.activity_friends_service_layout:
			serviceDotIv.setVisibility(View.INVISIBLE);
			// Customer service opens as a friend object built here: sid 2 when the stored sex is
			// "男" and sid 1 otherwise. It is passed to ChatActivity under the key "friend".
			Bundle bundle = new Bundle();
			CFriendVO vo = new CFriendVO();
			vo.setName("繁花客服");
			if(PreferencesUtil.getStringValue("sex").equals("男")){
				vo.setSid(2);
			}else{
				vo.setSid(1);
			}
			bundle.putSerializable("friend", vo);
			ChatActivity.actionTo(mContext, bundle);
			break;
		}
	}


	public static int getChatUid() {
		return chatUid;
	}
	
	//取得该Activity的一个实例
	public static FriendActivity getInstance(boolean flag){
		//先将FriendActivity从控制中心中剔除
		ObserverFriend.instance.detach(friendInstance);
		//由flag判断是否重新new一个FriendActivity对象
		if(flag == true){
			friendInstance = new FriendActivity();
			//把FriendActivity加入到控制中心的监听序列中
			ObserverFriend.instance.attach(friendInstance);
			return friendInstance;
		}else{
			return getInstance();
		}
	}
	
	public static FriendActivity getInstance(){
		ObserverFriend.instance.detach(friendInstance);
		if(friendInstance == null)
			friendInstance = new FriendActivity();
		ObserverFriend.instance.attach(friendInstance);
		
		return friendInstance;
	}
	
	@Override
	public void doPositiveClick() {
		requestData(StringConstant.Url1+"delMyFriend","delete");
	}

	@Override
	public void doNegativeClick() {
		
	}

	@Override
	public void doListClick(String content) {
		
	}

	//收到消息通知时调用，sid为1或2时表示客服消息，否则在对应好友项上显示提示点
	@Override
	public void observerUpdate(Object data) {
		
		// data must be a HashMap whose "sid" value is a numeric String, or the cast or the parse
		// throws. Sids 1 and 2 are the customer-service ids that the service row uses.
		int uid = Integer.valueOf((String)((HashMap) data).get("sid"));
		if(uid == 1|| uid == 2){
			serviceDotIv.setVisibility(View.VISIBLE);
		}else{
			for(int i=0; i<friendAdapter.getCount(); i++){
				CFriendVO vo = (CFriendVO) friendAdapter.getItem(i);
				// A message matches a friend by either sid or gid. For example, with the first
				// visible row at 5, a match at index 7 puts the dot on child 2.
				if(vo.getSid()==uid || vo.getGid()==uid){
					int first = friendLv.getFirstVisiblePosition();
					// getChildAt takes an index relative to the first visible row and returns null
					// for rows that are not on screen; those get no dot.
					View rowView = friendLv.getChildAt(i - first);
					if (rowView != null) {
						friendAdapter.setDotVisiable(rowView);
					}
				}
			}
		}
	}
	
	public void setNoChat(){
		setChatUid(0);
	}
	
	
	  /**
     * 检查某一activity是否正处于栈顶
     * @param className
     * @return
     */
    @SuppressWarnings("unused")
	private boolean isTopActivity(Class className) {
    	// Compares the class name of the top activity in the most recent task. Because this is a
    	// substring check, any class name that contains the given name also counts as a match.
    	boolean isTop=false;
        //getRunningTasks()方法，需要GET_TASKS权限
        ActivityManager am =(ActivityManager)friendInstance.getSystemService(Context.ACTIVITY_SERVICE);
        //判断是否在最后运行的activity中
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains(className.getName())) {
            
        	isTop=true;
        }
        return isTop;
    }
}
