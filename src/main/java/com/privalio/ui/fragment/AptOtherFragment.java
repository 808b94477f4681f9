/*
 * Lists another user's dates, taking that user's id and sex from the arguments, and lets the
 * signed-in user apply for a date or pay to see the other's phone number. showDialog takes a flag
 * and an item id, works out a coin price from charm and idcard levels, and records in the static
 * dialogFlag which dialog it opened. doPositiveClick then uses that flag: it sends the application
 * through inviteData, opens a level page, or calls lookPhone. A successful lookPhone stores the
 * number and calls showDialog again to display it. Server statuses on these calls can close the
 * visitor activity and switch pages of MainActivity's pager.
 */
package com.privalio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.OtherDateAdapter;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.page.LevelActivity;
import com.privalio.ui.page.LevelFemaleActivity;
import com.privalio.ui.page.MainActivity;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.utils.MathUtils;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 类描述:约会 
 */
public class AptOtherFragment extends BaseViewFragment implements DeleteDialogFragment.DialogClickListener{
	/**
	 * activeId, price and dialogFlag are static and shared by every instance; onCreate resets
	 * activeId and dialogFlag to 0 but leaves price unchanged.
	 */
	private static int activeId =0;
	private ListView aptLv;
	/**
	 * Self reference handed to OtherDateAdapter.
	 */
	private AptOtherFragment aptOtherFragment;
	private LinearLayout emptyLl;
	private ScrollView emptySv;
	private OtherDateAdapter dateAdapter;
	private String sex;
	private String request ="request";
	private Bundle bundle;
	private CUserInfoVO1 userInfoVO1;
	private static int price =0;
	/**
	 * Records the dialog showDialog opened: 1 application, 2 level too low, 3 pay to view phone, 4
	 * phone shown; doPositiveClick acts on it.
	 */
	private static int dialogFlag =0;
	/**
	 * Stays null until a lookPhone call succeeds; the phone dialog shows this value.
	 */
	private String otherPhone =null;
	/**
	 * Id of the listed user from the id argument; sent as sid when listing and as gid when looking
	 * up the phone.
	 */
	private int otherId;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aptOtherFragment=this;
        activeId=0;
        dialogFlag=0;
        bundle =null;
        bundle=getArguments();
    }
	
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dates_page_other, container, false);
		mTitleNormal.setVisibility(View.GONE);
		aptLv =  (ListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		emptyLl = (LinearLayout)rootView.findViewById(R.id.user_dates_page_other_no_dates_layout);
		emptySv = (ScrollView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview1);
		// The adapter is created and the list requested only when arguments exist; otherwise just
		// the empty view is shown.
		if(bundle!=null){
			sex = bundle.getString("sex");
			otherId = bundle.getInt("id");
			dateAdapter = new OtherDateAdapter(mContext,sex,aptOtherFragment);
			aptLv.setAdapter(dateAdapter);
			//判断是否有网络：
			if(!NetworkUtil.isNetworkAvailable(mContext)){
				emptySv.setVisibility(View.VISIBLE);
			}else{
				requestData(StringConstant.Url1+"getMyApoint");
			}
		}else{
			emptySv.setVisibility(View.VISIBLE);
		}
		aptLv.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
			
		});
		return rootView;
	}
	
	
	public interface OnAptOtherScrollTopListener{
		public void OnAptOtherScrollTop(boolean isTop);
	}
	
	public void showDialog(int flag,int activeid) {
		int femaleCharm;
		int maleIdcard;
		// The other user's info comes from the static StuffFragment.stuffFragment instance, so
		// that fragment must already hold it.
		userInfoVO1 = StuffFragment.stuffFragment.getUserInfoVO1();
		//如果自己是男的，享受的等级是异性佳宾等级
		if(PreferencesUtil.getStringValue("sex").equals("女")){
			femaleCharm = PreferencesUtil.getIntValue("charm");
			maleIdcard = userInfoVO1.getIdcard();
		}else{
			femaleCharm = Integer.valueOf(userInfoVO1.getCharm());
			maleIdcard = PreferencesUtil.getIntValue("idcard");
		}
		DeleteDialogFragment dialog=null;
		// Flag 0 is an application: both sexes are priced by femaleCharm through getPrice, e.g.
		// charm 3 gives 99, and activeid is kept for inviteData; only the wording differs by sex.
		if(flag==0){
			price =getPrice(femaleCharm);
			activeId = activeid;
			dialogFlag=1;
			if(PreferencesUtil.getStringValue("sex").equals("女"))
				 dialog = DeleteDialogFragment.newInstance("对方需支付"+price+"金币来接受您的报名",2,null);
			else 
			dialog = DeleteDialogFragment.newInstance("您需支付"+price+"金币来报名",2,null);
			
		}else if(flag == 1){
			// Flag 1 is a phone request: a man is checked with getLevel and priced by femaleCharm,
			// a woman with getFeLevel and priced by maleIdcard through getPrice2; a failed check
			// opens the level-too-low dialog instead.
			if(PreferencesUtil.getStringValue("sex").equals("男")){
				if(MathUtils.getLevel(maleIdcard,femaleCharm)){
					price = getPrice(femaleCharm);
					dialog = DeleteDialogFragment.newInstance("您需支付"+price+"金币来查看对方的手机？",2,null);
					dialogFlag=3;
				}else{
					dialog = DeleteDialogFragment.newInstance("查看手机号失败！","您的等级无法查看高级会员手机号 !",6,null);
					dialogFlag =2;
				}
			}else{
				if(MathUtils.getFeLevel(femaleCharm,maleIdcard)){
					price = getPrice2(maleIdcard);
					dialog = DeleteDialogFragment.newInstance("您需支付"+price+"金币来查看对方的手机？",2,null);
					dialogFlag=3;
				}else{
					dialog = DeleteDialogFragment.newInstance("查看手机号失败！","您的等级无法查看高级会员手机号 !",6,null);
					dialogFlag =2;
				}
			}
			
		}else{
			// Any other flag shows the stored number; lookPhone passes 2 here after a success.
			dialog = DeleteDialogFragment.newInstance("对方的手机号是！",otherPhone,6,null);
			dialogFlag =4;
		}
		dialog.show(getFragmentManager(), "deleteDialog");
	    dialog.setDialogClickListener(this);
		dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {
			@Override
			public void dissmiss() {
			
			}
		});
	}
	
	//邀约支付价格计算方式
	private int getPrice(int userLevel) {
		int price =0;
		// Tiers: 0 gives 39, 1 to 2 gives 59, 3 to 4 gives 99, 5 to 7 gives 159, and anything
		// else, negatives included, gives 199; e.g. 4 passes 4>2 && 4<5 and gives 99.
		if(userLevel==0){
			price = 39;
		}else if(userLevel>0 && userLevel<3){
			price = 59;
		}else if(userLevel>2 && userLevel <5){
			price = 99;
		}else if(userLevel>4 && userLevel <8){
			price = 159;
		}else{
			price = 199;
		}
		return price;
	}
	
	//查看手机号价格计算方式
		public int getPrice2(int idcard) {
			int price =0;
			// Maps idcard 0, 1, 2, 3 to 39, 59, 99, 159; every other value, negatives included,
			// falls to 199.
			if(idcard==0){
				price = 39;
			}else{
				switch (idcard) {
				case 1:
					price = 59;
					break;
				case 2:
					price = 99;
					break;
				case 3:
					price = 159;
					break;
				default:
					price = 199;
					break;
				}
			}
			
			return price;
		}
	
	public void requestData(String myUrl) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		// Requests the dates of otherId, not of the signed-in user.
		userLoginParam.put("sid",otherId);
		userLoginParam.setContentEncoding("GB2312"); 
		asyncHttpClient.post(myUrl, userLoginParam, new BaseJsonHttpResponseHandler<CDateResult>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					String rawJsonResponse, CDateResult userEntity) {
			   //如果无网络或者请求服务器超时，则显示这个布局
				if(!NetworkUtil.isNetworkAvailable(mContext)){
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else{
					XToast.xtShort(mContext, "请求服务器超时!");
				}
				// Both failure kinds hide the list and show the empty view after their toast.
				emptySv.setVisibility(View.VISIBLE);
				aptLv.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, CDateResult dateEntity) {
				//存在值
				if (dateEntity.getStatusCode().equals("success")) {
					//填充数据到指定布局
					dateAdapter.addData(dateEntity,true);
				}else if(dateEntity.getStatusCode().equals("success_no_data")){
					//请求成功，返回数据为空
					emptySv.setVisibility(View.VISIBLE);
					aptLv.setVisibility(View.GONE);
				}else if(dateEntity.getStatusCode().equals("failure")){
					//请求成功，服务器内部错误
					emptySv.setVisibility(View.VISIBLE);
					aptLv.setVisibility(View.GONE);
				}
			}

			@Override
			protected CDateResult parseResponse(String rawJsonData, boolean isFailure)
					throws Throwable {
				return isFailure?null:TParseTool.parseDateResult(rawJsonData);
			}
			
		});
	}

	
	public void inviteData() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		// Sends the activeId and price left by the last flag-0 showDialog call, so it must follow
		// that dialog.
		userLoginParam.put("id",activeId);
		userLoginParam.put("sid",PreferencesUtil.getIntValue("id"));
		userLoginParam.put("price",price);
		userLoginParam.setContentEncoding("GB2312"); 
		asyncHttpClient.post(StringConstant.Url1+"activeMyOtherApoint", userLoginParam, new BaseJsonHttpResponseHandler<CDateResult>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					String rawJsonResponse, CDateResult userEntity) {
				if(!NetworkUtil.isNetworkAvailable(mContext)){
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else{
					XToast.xtShort(mContext, "请求服务器超时!");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, CDateResult dateEntity) {
				//存在值
				if (dateEntity.getStatusCode().equals("success")) {
					// On success the visitor activity closes and the main pager jumps to page 1
					// without animation; a plain failure status does nothing.
					VistorOtherActivity.instance.finish();
					MainActivity.viewpager.setCurrentItem(1, false);
				}else if(dateEntity.getStatusCode().equals("failure")){
				}else if(dateEntity.getStatusCode().equals("failure_level")){
					// A level failure opens the level page for the stored sex, passing a man's
					// stored idcard.
					XToast.xtShort(mContext, "您的等级无法邀约高等级用户！");
					if(PreferencesUtil.getStringValue("sex").equals("女")){
						LevelFemaleActivity.actionTo(mContext);
					}else{
				   LevelActivity.actionTo(mContext,PreferencesUtil.getIntValue("idcard"));
					}
				}else if(dateEntity.getStatusCode().equals("failure_money")){
					XToast.xtShort(mContext, "您的金币余额不足！");
					VistorOtherActivity.instance.finish();
					// failure_money closes the visitor activity like success but moves the pager
					// to page 2.
					MainActivity.viewpager.setCurrentItem(2, false);
				}
			}

			@Override
			protected CDateResult parseResponse(String rawJsonData, boolean isFailure)
					throws Throwable {
				return isFailure?null:TParseTool.parseDateResult(rawJsonData);
			}
			
		});
	}


	public void lookPhone(int sid,int gid,int price) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid",sid);
		userLoginParam.put("gid",gid);
		userLoginParam.put("price",price);
		userLoginParam.setContentEncoding("GB2312"); 
		// Unlike the other requests this posts to Url2 and parses a CBaseResult.
		asyncHttpClient.post(StringConstant.Url2+"lookPhone", userLoginParam, new BaseJsonHttpResponseHandler<CBaseResult>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					String rawJsonResponse, CBaseResult userEntity) {
				if(!NetworkUtil.isNetworkAvailable(mContext)){
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else{
					XToast.xtShort(mContext, "请求服务器超时!");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, CBaseResult dateEntity) {
				//存在值
				if (dateEntity.getStatusCode().equals("success")) {
					// The number arrives in the result's id field; showDialog(2,0) then opens the
					// phone dialog and sets dialogFlag to 4.
					otherPhone =dateEntity.getId();
					showDialog(2,0);
				}else if(dateEntity.getStatusCode().equals("failure")){
					// A failure status is treated as too few coins: the visitor activity closes
					// and the pager moves to page 2.
					VistorOtherActivity.instance.finish();
					MainActivity.viewpager.setCurrentItem(2, false);
					XToast.xtLong(mContext, "您金币余额不足，请充值！");
				}
			}

			@Override
			protected CBaseResult parseResponse(String rawJsonData, boolean isFailure)
					throws Throwable {
				return isFailure?null:TParseTool.parseBaseResult(rawJsonData);
			}
			
		});
	}
	
	@Override
	public void doPositiveClick() {
		// Flags 0 and 4 match no branch, so confirming then does nothing.
		if(dialogFlag==1){
		inviteData();
		}else if(dialogFlag ==2){
			if(PreferencesUtil.getStringValue("sex").equals("男"))
				LevelActivity.actionTo(mContext,PreferencesUtil.getIntValue("idcard"));
				else{
				LevelFemaleActivity.actionTo(mContext);
				}
		}else if(dialogFlag == 3){
			// The signed-in id goes as sid and the listed user as gid, with the price set when
			// dialogFlag became 3.
			lookPhone(PreferencesUtil.getIntValue("id"),otherId,price);
		}
		
	}


	@Override
	public void doNegativeClick() {
	}


	@Override
	public void doListClick(String content) {
		
	}

}
