/*
 * Shows the signed-in user's appointments in a pull-to-refresh list, loads them from the server,
 * and lets the user delete, cancel, refuse or accept an entry or pay coins to see another user's
 * phone number. Each action first goes through showDialog, which stores the pending choice in
 * type, seePhoto, cancelId, aptId, phoneOwnerId and price. The dialog's confirm button then
 * reaches doPositiveClick, which reads those fields to pick the request. Successful list responses
 * go to the adapter through addData. The fragment also registers with ObserverDate so that outside
 * updates reload the list.
 */
package com.privalio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.AppiontmentAdapter;
import com.privalio.ui.adapter.BasePrivalioAdapter;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverDate;
import com.privalio.ui.page.FriendActivity;
import com.privalio.ui.page.LevelActivity;
import com.privalio.ui.page.LevelFemaleActivity;
import com.privalio.ui.page.MainActivity;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AppiontmentFragment extends BaseListFragment implements DeleteDialogFragment.DialogClickListener,Observer{

	private View rootView;
	private TextView appiontmentEmptyTv;
	private RelativeLayout bufferRl;
	private ListView appiontmentLv;
	private ImageView bufferIv;
	private AppiontmentAdapter aptAdapter;
	private int phoneOwnerId;
	private int price;
	private PullToRefreshListView aptLv;
	/**
	 * Points at the live instance so other code can reach it; onCreate sets it and onDestroy
	 * clears it.
	 */
	public static AppiontmentFragment appiontmentFragment;
	/**
	 * Set by other code before islookPhone runs; islookPhone reads charm for male users and idcard
	 * for female users to price the phone reveal.
	 */
	public static int charm;
	public static int idcard;
	/**
	 * These static fields carry the pending dialog's context from showDialog or a long click to
	 * doPositiveClick, and every instance shares them.
	 */
	private static int cancelId;
	private static int aptId;
	private static int requestFlag;
	private static int type;
	private static String vistorName;
	/**
	 * islookPhone's pay prompt uses this id, not its gid argument, so callers must set it first.
	 */
	public  static int otherId;
	private int seePhoto;//1代表查看对方手机，0代表删除，2失败
	private boolean mIsRefreshing = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the observer only after the static reference is set, since attach
		// receives that reference.
		appiontmentFragment=this;
		ObserverDate.instance.attach(appiontmentFragment);
		requestFlag=0;
		type=0;
	}

	@Override
	public void onDestroy() {
		ObserverDate.instance.detach(this);
		// Clears the static reference only if it still points here, so a newer instance that
		// replaced it is not cleared.
		if(appiontmentFragment==this){
			appiontmentFragment=null;
		}
		super.onDestroy();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The inflated layout is kept and reused, so a recreated view gets the same widgets and
		// list instead of a fresh layout.
		if(rootView==null){
			rootView=inflater.inflate(R.layout.activity_apt, container, false);
		}
		return rootView;
	}

	@Override
	public void initView() {
		// Setting isloaded here lets observerUpdate reload only once the list and adapter exist.
		isloaded=true;
		mTitleNormal.setMiddleText("约会");
		mTitleNormal.setVisible(View.GONE,-1,View.VISIBLE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setRightText("好友");
		mTitleNormal.setRightTextBack(getActivity().getResources().getDrawable(R.drawable.round_rect_disable_btn_bg1));
		mTitleNormal.setOnRightTxClickListener(this);

		mPullToRefreshListView=(PullToRefreshListView) rootView.findViewById(R.id.activity_appiontment_listview);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView=mPullToRefreshListView.getRefreshableView();
		// The header and footer are added before the adapter is set, which ListView requires on
		// older platform versions.
		mListView.addHeaderView(getHeaderView());
		mListView.addFooterView(getFooterView());
		appiontmentEmptyTv=(TextView) rootView.findViewById(R.id.activity_appiontment_emptymsg_tv);
		bufferRl=(RelativeLayout) rootView.findViewById(R.id.activity_appiontment_buffer_rl);
		bufferIv=(ImageView) rootView.findViewById(R.id.activity_appiontment_buffer_iv);
		// The adapter gets the static instance so it can call back into showDialog, islookPhone
		// and similar methods.
		aptAdapter=new AppiontmentAdapter(mContext,appiontmentFragment);
		mPullToRefreshListView.setAdapter(aptAdapter);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The first load uses the "request" action, so no buffering spinner is shown.
		getData(StringConstant.Url1+"getMyOtherApoint", "request");

		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				  aptAdapter.clickListviewItemPosition(arg1);
			}
		});
		
		
		// Both pull directions send the same full reload of the list, because Mode.BOTH enables
		// both.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData(false, true);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData(true, true);
			}
		});

		mPullToRefreshListView.setOnScrollListener(aptAdapter);
		aptAdapter.setOnScrollListener(new BasePrivalioAdapter.OnScrollDown() {
			
			@Override
			public void onScrollDown() {
				
			}
		});
		
		mPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The adapter maps the pressed row view to the appointment id that a confirmed
				// delete sends.
				aptId=aptAdapter.getId(arg1);
				// A dialogType of 1 with a null phone opens the delete confirmation.
				showDialog(null, 0,1,0);			
				return true;
			}
		});
	}	

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * dialogType 1 is delete or pay-to-see-phone, 2 is cancel, 3 is refuse, -1 shows a number
	 * already paid for, and any other value takes the accept branch. For example, islookPhone on a
	 * male account calls showDialog(otherId, 1, 1, charm). With charm 4 this sets seePhoto 1 and
	 * uses getPrice, giving 99 coins.
	 */
	public void showDialog(String phone,int cancelid,int dialogType,int charmValue){
		type=dialogType;
		DeleteDialogFragment dialog = null;
		if(dialogType==1){
			if(phone==null){
				seePhoto=0;
				dialog = DeleteDialogFragment.newInstance("是否删掉这条约会信息？", 2, null);
			}else{
				if(cancelid==1){
					// A charm value of -1 shows the failure dialog instead. Confirming it sends
					// the user to a level page.
					if(charmValue==-1){
						seePhoto=2;
						dialog = DeleteDialogFragment.newInstance("查看手机号失败！", phone, 6, null);
					}else{
						seePhoto=1;
						// Here the phone argument carries the other user's id, so it must be
						// numeric or Integer.valueOf throws.
						phoneOwnerId=Integer.valueOf(phone);
						price=getPrice(charmValue);
						dialog = DeleteDialogFragment.newInstance("您需支付"+price+"金币来查看对方的手机？", 2, null);
					}
				}else{
					if(charmValue==-1){
						seePhoto=2;
						dialog = DeleteDialogFragment.newInstance("查看手机号失败！", phone, 6, null);
					}else{
						seePhoto=1;
						phoneOwnerId=Integer.valueOf(phone);
						price=getPrice2(charmValue);
						dialog = DeleteDialogFragment.newInstance("您需支付"+price+"金币来查看对方的手机？", 2, null);
					}
				}
			}
		}else if(dialogType==2){
			cancelId=cancelid;
			dialog = DeleteDialogFragment.newInstance("确定取消？", 2, null);
		}else if(dialogType==3){
			cancelId=cancelid;
			dialog = DeleteDialogFragment.newInstance("确定拒绝？", 2, null);
		}else if(dialogType==-1){//拨打查看对方的电话
			dialog = DeleteDialogFragment.newInstance("对方的手机号是", phone, 6, null);
		}else{
			cancelId=cancelid;
			// A female user is shown the price from her own stored charm, which is charged to the
			// male user. A male user pays by the charm value passed in.
			if(PreferencesUtil.getStringValue("sex").equals("女")){
				int acceptPrice=getPrice(PreferencesUtil.getIntValue("charm"));
				dialog = DeleteDialogFragment.newInstance("您接受后系统将扣除男用户"+acceptPrice+"金币", 2, null);	
			}else{
				 int acceptPrice=getPrice(charmValue);
				dialog = DeleteDialogFragment.newInstance("您需支付"+acceptPrice+"金币来接受对方的报名", 2, null);
			}
		}
		// The click listener is attached right after show. doPositiveClick then runs on this
		// fragment using the fields set above.
		dialog.show(getFragmentManager(), "deleteDialog");
		dialog.setDialogClickListener(this);
		dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {

			@Override
			public void dissmiss() {

			}
		});
	}

	private int getPrice(int charm) {
		// Charm 0 gives 39, 1–2 give 59, 3–4 give 99, and 5–7 give 159. Anything else, including
		// negative values and 8 or more, gives 199. For example, charm 6 fails the first three
		// tests and gives 159.
		int price=(charm==0)?39:((charm>0&&charm<3)?59:((charm>2&&charm<5)?99:((charm>4&&charm<8)?159:199)));
		return price;

	}
	
	public int getPrice2(int level) {
		// Level 0 to 3 map to 39, 59, 99 and 159. Every other level, negative included, gives 199.
		int price=(level==0)?39:((level==1)?59:(level==2?99:(level==3?159:199)));
		return price;

	}

	private void startRotate(){
		bufferRl.setVisibility(View.VISIBLE);
		// The title's friend button is disabled while the spinner shows and re-enabled in
		// finishRotate.
		mTitleNormal.setOnRightTxClickAble(false);
		Animation operatingAnim = AnimationUtils.loadAnimation(mContext,R.anim.buffer);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		bufferIv.startAnimation(operatingAnim);
	}
	
	private void finishRotate(){
		bufferIv.clearAnimation();
		bufferRl.setVisibility(View.GONE);
		mTitleNormal.setOnRightTxClickAble(true);
	}

		public void getData(String url,final String action) {
			// Every action except the plain list load shows the spinner, and both response
			// callbacks hide it again for the same actions.
			if(!action.equals("request")){
				startRotate();
			}
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setUserAgent("apt Android");
			RequestParams userLoginParam = new RequestParams();
			// Each action posts the user's stored id as sid. Delete also sends aptId, while
			// cancel, refuse and accept send cancelId, all set before the dialog was confirmed.
			if(action.equals("request")){
				userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
				requestFlag=1;
			}else  if(action.equals("delete")){
				userLoginParam.put("id", aptId);
				userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
				requestFlag=2;
			}else if(action.equals("cancel")){
				userLoginParam.put("id", cancelId);
				userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
				requestFlag=2;
			}else if(action.equals("refuse")){
				userLoginParam.put("id", cancelId);
				userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
				requestFlag=2;
			}else if(action.equals("accept")){
				userLoginParam.put("id", cancelId);
				userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
				requestFlag=2;
			}
			userLoginParam.setContentEncoding("GB2312");
			asyncHttpClient.post(url,userLoginParam,new BaseJsonHttpResponseHandler<CDateResult>() {

				@Override
				public void onFailure(int statusCode, Header[] arg1,
						Throwable throwable, String arg3,
						CDateResult userEntity) {
					if(!action.equals("request")){
						finishRotate();
					}
					if (!NetworkUtil.isNetworkAvailable(mContext)) {
						XToast.xtShort(mContext, "这里没有网络连接~");
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] arg1,
						String arg2, CDateResult dateEntity) {
					if(!action.equals("request")){
						finishRotate();
					}
					// A success response for any action replaces the list through addData.
					if(dateEntity.getStatusCode().equals("success")){
						aptAdapter.addData(dateEntity, true);
					}else if(dateEntity.getStatusCode().equals("failure")){
						// plain failure: nothing to show
					}else if(dateEntity.getStatusCode().equals("failure_money")){
						MainActivity.viewpager.setCurrentItem(2,false);
						XToast.xtShort(mContext, "您的金币余额不足！");
					}
				}

				@Override
				protected CDateResult parseResponse(String arg0,
						boolean arg1) throws Throwable {
					// The library passes true for a failure body, so failures reach onFailure with
					// a null entity instead of being parsed.
					if (arg1) {
						return null;
					} else {
						return TParseTool.parseDateResult(arg0);						
					}
				}
			});
		
	}
	

	/**
	 * Asks the server whether the user has already paid to see gid's number. If paid, the returned
	 * id is shown as the phone number. If not, a pay prompt opens with a price set by the user's
	 * sex.
	 */
	public void islookPhone(int sid,final int gid) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("phone Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", sid);
		userLoginParam.put("gid",gid);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2+"islookPhone",userLoginParam,new BaseJsonHttpResponseHandler<CBaseResult>() {

			@Override
			public void onFailure(int statusCode, Header[] arg1,
					Throwable throwable, String arg3,
					CBaseResult userEntity) {
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1,String arg2, CBaseResult dateEntity) {
				if(dateEntity.getStatusCode().equals("success")){
					showDialog(dateEntity.getId(),0,-1,0);
				}else if(dateEntity.getStatusCode().equals("failure")){//未支付，敬请支付
					if(PreferencesUtil.getStringValue("sex").equals("男")){
						showDialog(String.valueOf(otherId),1,1,charm);//确定支付？
					}else{
						showDialog(String.valueOf(otherId),0,1,idcard);//确定支付？
					}
				}
			}
			@Override
			protected CBaseResult parseResponse(String arg0,
					boolean arg1) throws Throwable {
				if (arg1) {
					return null;
				} else {
					return TParseTool.parseBaseResult(arg0);						
				}
			}
		});
}
	
	/**
	 * Charges price coins for gid's number. On success the number is shown in a type -1 dialog,
	 * and a failure status means the balance was too low.
	 */
	public void lookPhone(int sid,int gid,int price) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", sid);
		userLoginParam.put("gid",gid);
		userLoginParam.put("price",price);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2+"lookPhone",userLoginParam,new BaseJsonHttpResponseHandler<CBaseResult>() {

			@Override
			public void onFailure(int statusCode, Header[] arg1,
					Throwable throwable, String arg3,
					CBaseResult userEntity) {
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else {
					XToast.xtShort(mContext, "请求服务器超时!");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1,String arg2, CBaseResult dateEntity) {
				if(dateEntity.getStatusCode().equals("success")){
					showDialog(dateEntity.getId(),0,-1,0);
				}else if(dateEntity.getStatusCode().equals("failure")){
					// A too-low balance moves the main pager to page 2.
					MainActivity.viewpager.setCurrentItem(2,false);
					XToast.xtLong(mContext, "您金币余额不足，请充值！");
				}
			}

			@Override
			protected CBaseResult parseResponse(String arg0,
					boolean arg1) throws Throwable {
				if (arg1) {
					return null;
				} else {
					return TParseTool.parseBaseResult(arg0);						
				}
			}
		});
}

	
	@Override
	public void onClick(View v) {
		  int id = v.getId();
		switch (id) {
		// The title's right text opens the friends screen. initView registered this fragment as
		// its click listener.
		case R.id.title_normal_right_tv:
			FriendActivity.actionTo(mContext);
			break;
		}
	}

	@Override
	public void doPositiveClick() {
		// This method acts on type and seePhoto as left by the last showDialog call. Types -1 and
		// 0 lead to no request here.
		if(type==1){
			if(seePhoto==0){
				getData(StringConstant.Url1 + "delMyOtherApoint","delete");
			}else if(seePhoto==1){
				lookPhone(PreferencesUtil.getIntValue("id"),phoneOwnerId,price);
			}else{
				// After a failed phone check, confirming sends a male user to the level page with
				// his stored idcard. A female user goes to the female level page.
				if(PreferencesUtil.getStringValue("sex").equals("男")){
					LevelActivity.actionTo(mContext,PreferencesUtil.getIntValue("idcard"));
				}else{
					LevelFemaleActivity.actionTo(mContext);
				}
			}
		}else if(type==2){
			getData(StringConstant.Url1 + "cancelMyOtherApoint","cancel");
		}else if(type==3){
			getData(StringConstant.Url1 + "refuseMyOtherApoint","refuse");
		}else if(type==4){
			getData(StringConstant.Url1 + "acceptMyOtherApoint","accept");
		}
	}

	@Override
	public void doNegativeClick() {

	}

	@Override
	public void doListClick(String content) {
	}

	@Override
	public void requestData(final boolean isFirst,final boolean isRefreash) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url1 + "getMyOtherApoint",userLoginParam,new BaseJsonHttpResponseHandler<CDateResult>() {

			@Override
			public void onFailure(int statusCode, Header[] arg1,
					Throwable throwable, String arg3,
					CDateResult userEntity) {
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				}
				// The refresh indicator is stopped on failure too, so the list does not stay in
				// its refreshing state.
				mPullToRefreshListView.onRefreshComplete();
				mIsRefreshing=false;
			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1,
					String arg2, CDateResult dateEntity) {
					if(dateEntity.getStatusCode().equals("success")){
						aptAdapter.addData(dateEntity, true);
						mPullToRefreshListView.onRefreshComplete();
						mIsRefreshing=false;
					}else{
						// A non-success status still ends the refresh animation but leaves the
						// list as it was.
						mPullToRefreshListView.onRefreshComplete();
					}

			}

			@Override
			protected CDateResult parseResponse(String arg0,
					boolean arg1) throws Throwable {
				if (arg1) {
					return null;
				} else {
					return TParseTool.parseDateResult(arg0);						
				}
			}
		});
	}

	@Override
	public void observerUpdate(Object data) {
		// Before its page is first shown the list does not exist; initView loads it then.
		if (isloaded) {
			// Uses the "request" action, so an outside update reloads the list without showing the
			// spinner.
			getData(StringConstant.Url1 + "getMyOtherApoint", "request");
		}
	}
}
