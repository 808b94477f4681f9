/*
 * Lists dates from the server: the signed-in user's own, or, when arguments are present, those of
 * the user stored in them under vistor. createView picks the sex for the adapter and, if the
 * network is up, calls requestData with the request action; without a network only the empty view
 * appears. With no arguments, a long press stores the row's item and id and opens a confirm
 * dialog. Its positive click calls requestData with the delete action, and a successful reply
 * removes that stored item. A failed call, or a success_no_data or failure status, swaps the list
 * for the empty view.
 */
package com.privalio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.UserDateAdapter;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CDateVO;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.page.AddAptActivity;
import com.privalio.ui.page.FriendActivity;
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
public class AptFragment extends BaseViewFragment implements DeleteDialogFragment.DialogClickListener{
	/**
	 * Static, so every instance shares it; a long press sets it and a delete request sends it as
	 * the id parameter.
	 */
	private static int aptId;
	private TextView aptEmptyTv;
	private ListView aptLv;
	private LinearLayout emptyLl;
	private ScrollView emptySv;
	private UserDateAdapter dateAdapter;
	private String sex;
	/**
	 * request and delete are the action tags passed to requestData, which compares them with
	 * equals to choose the parameters and what a success does.
	 */
	private String request ="request";
	private String delete="delete";
	/**
	 * Item from the last long press; it leaves the adapter only when a delete request returns the
	 * success status.
	 */
	private CDateVO mItem;
	private CUserInfoVO1 userVO;
	/**
	 * Arguments read in onCreate; whether this is null decides whose dates are listed, which sid a
	 * list request sends and whether long-press delete is wired.
	 */
	private Bundle bundle;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = null;
        bundle=getArguments();
    }
	
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dates_page, container, false);
		mTitleNormal.setVisibility(View.GONE);
		aptLv =  (ListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		emptyLl = (LinearLayout)rootView.findViewById(R.id.user_dates_page_no_dates_layout);
		aptEmptyTv = (TextView)rootView.findViewById(R.id.user_dates_page_publish_now_tv);
		emptySv= (ScrollView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview1);
		aptEmptyTv.setOnClickListener(this);
		
		// With arguments, the adapter uses the sex of the user stored under vistor; without them
		// it uses the sex saved in preferences.
		if(bundle!=null){
			userVO = (CUserInfoVO1)bundle.getSerializable("vistor");
			sex =userVO.getSex();
			dateAdapter = new UserDateAdapter(mContext,sex);
		}else{
		dateAdapter  = new UserDateAdapter(mContext,PreferencesUtil.getStringValue("sex"));
		}
		aptLv.setAdapter(dateAdapter);
		//判断是否有网络：
		if(!NetworkUtil.isNetworkAvailable(mContext)){
			// No request is sent here; only the empty scroll view is made visible.
			emptySv.setVisibility(View.VISIBLE);
		}else{
			requestData(StringConstant.Url1+"getMyApoint",request);
		}
		// Long-press delete is wired only when no arguments were given, that is, when the list
		// shows the signed-in user's own dates.
		if(bundle==null){
			aptLv.setOnItemLongClickListener(new  AdapterView.OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					//数据
					mItem = dateAdapter.getmItem(view);
					// Both values are read from the pressed row view rather than from position,
					// and doPositiveClick relies on them being set before the dialog is confirmed.
					aptId = dateAdapter.getId(view);
					showDialog();
					return true;
				}
				
				
				
			});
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
	
	
	public interface OnAptScrollTopListener{
		public void OnAptScrollTop(boolean isTop);
	}
	
	public void showDialog() {
		// Confirming reaches doPositiveClick, because this fragment registers itself as the
		// dialog's click listener.
		DeleteDialogFragment dialog = DeleteDialogFragment.newInstance("是否删掉这条约会信息？",2,null);
		dialog.show(getFragmentManager(), "deleteDialog");
	    dialog.setDialogClickListener(this);
		dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {
			@Override
			public void dissmiss() {
			
			}
		});
	}
	
	public void requestData(String myUrl,final String action) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt Android");
		RequestParams userLoginParam = new RequestParams();
		// A list request sends the passed user's number as sid when arguments exist, otherwise the
		// signed-in id; a delete sends the stored aptId plus the signed-in id.
		if(action.equals(request)){
			if(bundle!=null){
				userLoginParam.put("sid",userVO.getNumber());
			}else{
			userLoginParam.put("sid",PreferencesUtil.getIntValue("id"));
			}
		}else if(action.equals(delete)){
			userLoginParam.put("id", aptId);
			userLoginParam.put("sid",PreferencesUtil.getIntValue("id"));
		}
		// Parameters are encoded as GB2312 before posting.
		userLoginParam.setContentEncoding("GB2312"); 
		asyncHttpClient.post(myUrl, userLoginParam, new BaseJsonHttpResponseHandler<CDateResult>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					String rawJsonResponse, CDateResult userEntity) {
			    //如果无网络或者请求服务器超时，则显示这个布局
				if(!NetworkUtil.isNetworkAvailable(mContext)){
					XToast.xtShort(mContext, "这里没有网络连接~");
				} 
				// Any failure hides the list and shows the empty view; only the toast depends on
				// connectivity.
				emptySv.setVisibility(View.VISIBLE);
				aptLv.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, CDateResult dateEntity) {
				//存在值
				if (dateEntity.getStatusCode().equals("success")) {
					//填充数据到指定布局
					if(action.equals(request)){
					// One handler serves both actions, so the captured action decides whether the
					// parsed result fills the adapter or only the stored item is removed.
					dateAdapter.addData(dateEntity,true);
					}else if(action.equals(delete)){
						dateAdapter.removeOne(mItem);
					}
					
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
				// Failed responses are not parsed, so onFailure receives a null entity; all other
				// bodies go through TParseTool.parseDateResult.
				return isFailure?null:TParseTool.parseDateResult(rawJsonData);
			}
			
		});
	}


	@Override
	public void onClick ( View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_normal_right_iv:
			// 开启消息列表页面
			Intent msgIntent = new Intent();
			msgIntent.setClass(mContext, FriendActivity.class);
			startActivity(msgIntent);
			break;
		case R.id.user_dates_page_publish_now_tv:
			
			// A stored sex of 男 opens the add screen with 0 as the third argument; any other value
			// passes the stored charm.
			if(PreferencesUtil.getStringValue("sex").equals("男"))
			AddAptActivity.actionTo(mContext,0,0);
			else{
				AddAptActivity.actionTo(mContext,0,PreferencesUtil.getIntValue("charm"));
			}
			break;
		}
	}


	@Override
	public void doPositiveClick() {
		// Deletes the item picked by the last long press.
		String url = StringConstant.Url1+"delMyApoint";
		requestData(url, delete);
		
	}


	@Override
	public void doNegativeClick() {
	}


	@Override
	public void doListClick(String content) {
		
	}

}
