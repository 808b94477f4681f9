/*
 * Lets the user withdraw from a silver balance. The starting balance arrives as an int extra
 * through actionTo. The OK button is enabled only while the amount, payee name and account fields
 * are all non-empty, and a click validates the amount before a confirmation dialog is shown.
 * Confirming stores a timestamp in a static field and passes the three raw field values to
 * SmsVerifyActivity; another withdrawal within a minute of that timestamp is refused. requestData
 * posts the same values to the GetCash endpoint and, on a "success" status, subtracts the amount
 * from the held balance and from the "silver" preference.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.StringUtils;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;

import org.apache.http.Header;

public class GetCashActivity extends BaseActivity implements
		View.OnClickListener,DeleteDialogFragment.DialogClickListener,DeleteDialogFragment.DismissListener{

	/**
	 * Intent extra key that actionTo writes and initView reads for the starting balance.
	 */
	private static final String SILVER="SILVER";
	
	private  RelativeLayout silverRl;
	private  TextView silverTv;
	private  EditText countEt;
	private  EditText nameEt;
	private  EditText cardEt;
	private  Button okBtn;	
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance of this activity.
	 */
	public static GetCashActivity instance;
	/**
	 * Held balance: reset to 0 in onCreate, then replaced by the extra in initView (0 if the extra
	 * is absent), and lowered after a successful GetCash response.
	 */
	public  int silverNum;
	/**
	 * Static, so the time of the last confirmed withdrawal outlives this activity being finished
	 * and recreated in the same process; it is null until the first confirmation, and then the
	 * frequency check is skipped.
	 */
	private static  String time;
	private  int cash;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_cash);
		instance=this;
		silverNum=0;
		
		initView();
	}
	public static void actionTo(Context context,int silverTotal) {
		Intent intent = new Intent(context, GetCashActivity.class);
		intent.putExtra(SILVER, silverTotal);
		context.startActivity(intent);
	}
	private void initView(){
		
		mTitleNormal.setMiddleText("提现");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		
		silverNum= getIntent().getIntExtra(SILVER, 0);
		//银豆明细
		silverTv=(TextView) findViewById(R.id.uget_cash_silver_detail_tv);
		silverRl=(RelativeLayout) findViewById(R.id.get_cash_silver_layout);
		countEt=(EditText) findViewById(R.id.get_cash_count_edit);
		nameEt=(EditText) findViewById(R.id.get_cash_name_edit);
		cardEt=(EditText) findViewById(R.id.get_cash_cardnumner_edit);
		okBtn=(Button) findViewById(R.id.get_cash_ok_button);
		okBtn.setOnClickListener(this);
		
		silverTv.setText(String.valueOf(silverNum));
		// Starts disabled and gray because all three fields start empty; TextChange re-evaluates
		// this on every edit.
		okBtn.setClickable(false);
		okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_rect_gray_bg));
		//为数量、收款人、账号添加监听事件
		TextChange textChange=new TextChange();
		countEt.addTextChangedListener(textChange);
		nameEt.addTextChangedListener(textChange);
		cardEt.addTextChangedListener(textChange);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_normal_left_iv://标题栏的返回
			finish();//返回
			break;
		case R.id.get_cash_ok_button:
			// An amount beyond int range is beyond any balance.
			try {
				cash=Integer.valueOf(countEt.getText().toString());
			} catch (NumberFormatException e) {
				XToast.xtShort(mContext, "您银币余额不够，无法提现！");
				break;
			}
			if(!TextUtils.isEmpty(time))
			{
				try {
					// If the stored timestamp cannot be parsed, the exception is only printed and
					// the check is skipped, so validation carries on to the amount checks.
					if(!StringUtils.isBeyondOneMinute(time)) {
						XToast.xtShort(mContext, "您提现操作太频繁，请1分钟后再试！");
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// The checks run in order: minimum, then balance, then network. With silverNum 250, an
			// amount of 80 gets the minimum message, 300 gets the balance message, and 150 opens
			// the dialog when online. A negative amount parses and fails the minimum check.
			if (cash<100)
				XToast.xtShort(mContext, "提现金额须大于100");
			else if(cash>silverNum)
				XToast.xtShort(mContext, "您银币余额不够，无法提现！");
			else if(!NetworkUtil.isNetworkAvailable(mContext))
				XToast.xtShort(mContext, "这里没有网络连接~");
			else
				showDialog();
			
			break;
		default:
			break;
		}
	}
	
	public void showDialog(){
		DeleteDialogFragment confirmFragment = DeleteDialogFragment.newInstance(
				"验证码将发送到您的手机？", 2, null);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		confirmFragment.show(ft, "confirmDialog");
		// The listeners are attached after show; only doPositiveClick does any work.
		confirmFragment.setDialogClickListener(this);
		confirmFragment.setDismissListener(this);
	}
	
	//请求网络
	public void requestData() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("getCash Android");
		
		// Final and captured here so the success callback deducts the amount that was actually
		// sent, even if the field is edited while the request is in flight.
		final String count=countEt.getText().toString();
		String name=nameEt.getText().toString();
		String card=cardEt.getText().toString();
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.put("count", count);
		userLoginParam.put("name", name);
		userLoginParam.put("card", card);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2 + "GetCash",
				userLoginParam, new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse, CBaseResult baseResult) {
						if(!NetworkUtil.isNetworkAvailable(mContext))
							XToast.xtShort(mContext, "这里没有网络连接~");
						else
							XToast.xtShort(mContext, "请求服务器超时!");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
							CBaseResult baseResult) {
						// A status other than "success" or "failure" produces no message and
						// leaves the balance unchanged.
						if (baseResult.getStatusCode().equals(
								"success")) {
							// Example: a balance of 500 and count "200" leave 300, which is stored
							// in silverNum, persisted under "silver" and shown in the balance
							// text.
							int realSilverNum=silverNum-Integer.valueOf(count);
							silverNum=realSilverNum;
							PreferencesUtil.setIntValue("silver", realSilverNum);
							silverTv.setText(String.valueOf(realSilverNum));
						
							XToast.xtShort(mContext, "提现成功");
							
						}
						//提示错误信息
						else if (baseResult.getStatusCode().equals("failure")) {
							XToast.xtShort(mContext,
									"提现失败!");
						}
					}

					@Override
					protected CBaseResult parseResponse(String rawJsonData, boolean isFailure)
							throws Throwable {
						// Returning null on failure means onFailure gets a null result, which it
						// never reads; its message depends only on network availability.
						return isFailure ? null
								: TParseTool
										.parseBaseResult(rawJsonData);
					}

				});
		
	}

	//捕捉点击ok的状态
	@Override
	public void doPositiveClick() {
		String num=countEt.getText().toString();
		String name=nameEt.getText().toString();
		String card=cardEt.getText().toString();
		// The timestamp is taken when the user confirms, before SMS verification, so the
		// one-minute window checked in onClick starts here.
		time=StringUtils.getDate();
		SmsVerifyActivity.actionTo(mContext,num,name,card);
	}
	@Override
	public void doNegativeClick() {
		
	}
	@Override
	public void doListClick(String itemTxt) {
		
	}
	@Override
	public void dissmiss() {
		
	}
	/**
	 * One instance is shared by all three fields, so an edit in any field recomputes the button
	 * state from all three.
	 */
	class TextChange implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			boolean isCountNotEmpty=countEt.getText().length()>0;
			boolean isNameNotEmpty=nameEt.getText().length()>0;
			boolean isCardNotEmpty=cardEt.getText().length()>0;
			// Example: amount "150" with the name filled and the account empty keeps the button
			// gray and unclickable; typing one account character makes it blue and clickable.
			if((isCountNotEmpty) & (isNameNotEmpty)  & (isCardNotEmpty)){
				okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_btn_selector));
				okBtn.setClickable(true);
			}else{
				
				okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_rect_gray_bg));
				okBtn.setClickable(false);
			}
		}
		
	}
}
