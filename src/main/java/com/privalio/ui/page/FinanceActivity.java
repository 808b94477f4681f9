/*
 * Shows the user's gold and silver balances and links to the cash-out, conversion and record
 * screens. actionTo passes both counts as intent extras and initView shows them. onResume then
 * replaces them with the "gold" and "silver" values from preferences, so each return to the screen
 * shows the stored balances rather than the launch values.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;
import com.privalio.utils.PreferencesUtil;

public class FinanceActivity extends BaseActivity implements View.OnClickListener {
	/** 金币标签 **/
	private static final String GOLD = "GOLD";
	/** 银币标签 **/
	private static final String SILVER = "SILVER";

	/** 不同的dialog类型 **/
	public static final int SORT_DIALOG = 0;
	public static final int AGE_DIALOG = 1;
	public static final int PIC_DIALOG = 2;
	public static final int CITY_DIALOG = 3;
	public static final int IDENT_DIALOG = 4;
	public static final int NO_DIALOG = 5;

	public static String cityDetail;
	public static String provinceDetail;
	public static String identDetail;
	public static String sortDetail;
	public static String ageDetail;
	public static String picDetail;
	public static int isChoose = 0;

	private RelativeLayout goldRl;// 金币布局
	private RelativeLayout silverRl;// 银币布局
	private RelativeLayout recordRl;// 我的记录布局
	private RelativeLayout convertRl;// 兑换布局
	private TextView goldTv;// 金币包
	private TextView silverTv;// 银币包
	/** 获取资金信息的url地址 **/
	private String requestUrl = "http://app-backend.example/appOperation.html?method=GetMyFund";

	/**
	 * Static, so every instance shares the counts from the most recent launch.
	 */
	private static int goldNum = 0;
	private static int silverNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance);
		initView();
	}

	/**
	 * 跳转到显示资金信息的页面
	 * 
	 * @param context
	 * @param goldNum
	 *            金币数
	 * @param silverNum
	 *            银币数
	 */
	public static void actionTo(Context context, int goldNum, int silverNum) {
		Intent intent = new Intent(context, FinanceActivity.class);
		intent.putExtra(GOLD, goldNum);
		intent.putExtra(SILVER, silverNum);
		// Required when context is not an Activity, because such a context cannot start an
		// activity without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 初始化各组件
	 */
	private void initView() {
		mTitleNormal.setMiddleText("我的财务");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);

		goldTv = (TextView) findViewById(R.id.finance_gold_detail_tv);
		silverTv = (TextView) findViewById(R.id.finance_silver_detail_tv);
		goldRl = (RelativeLayout) findViewById(R.id.finance_gold_rl);
		silverRl = (RelativeLayout) findViewById(R.id.finance_silver_rl);
		recordRl = (RelativeLayout) findViewById(R.id.finance_record_rl);
		convertRl = (RelativeLayout) findViewById(R.id.finance_convert_rl);

		// Only these three rows and the title's back arrow get this listener, so the gold row does
		// not respond to clicks here.
		silverRl.setOnClickListener(this);
		recordRl.setOnClickListener(this);
		convertRl.setOnClickListener(this);
		// A missing extra reads as 0.
		goldNum = getIntent().getIntExtra(GOLD, 0);
		silverNum = getIntent().getIntExtra(SILVER, 0);
		goldTv.setText(String.valueOf(goldNum));
		silverTv.setText(String.valueOf(silverNum));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well as on each return, so the preference values replace the
		// intent extras on screen.
		goldTv.setText(""+PreferencesUtil.getIntValue("gold"));
		silverTv.setText(""+PreferencesUtil.getIntValue("silver"));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finance_silver_rl:
			// The silver count passed on is the stored preference value, not the silverNum field.
			GetCashActivity.actionTo(mContext,PreferencesUtil.getIntValue("silver"));
			break;
		case R.id.finance_convert_rl:
			ConvertDefineActivity.actionTo(mContext);
			break;
		case R.id.finance_record_rl:
			ConsumeDetailActivity.actionTo(mContext);
			break;
		case R.id.title_normal_left_iv:// 返回
			finish();
			break;
		}
	}

}
