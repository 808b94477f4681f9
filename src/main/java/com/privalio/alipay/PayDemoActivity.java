/*
 * The screen is started through actionTo with a Bundle that holds a serialized good under "good"
 * and an int type. Pressing pay builds an Alipay order string from that good and calls PayTask.
 * buyGoods posts the purchase only after the result equals RESULT_PAID, and its reply decides
 * whether the stored idcard and wealth change. The resultTv text shows the outcome.
 */
package com.privalio.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBuyResult;
import com.privalio.ui.data.json.entity.CShopGoodsVO;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;

import org.apache.http.Header;

/**
 * Alipay pay screen: shows the good of the bundle (ExternalFragment), pays its order through PayTask and,
 * only when paid, records the purchase at the server (Url2 BuyGoods).
 */
public class PayDemoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set once in onCreate; both the order string and the BuyGoods request read it.
	 */
	private CShopGoodsVO good;
	/**
	 * The value passed to actionTo, or 0 when the extra is missing; it is sent unchanged as the
	 * BuyGoods "type" parameter.
	 */
	private int type;
	/**
	 * Shows the not-paid text after a failed payment and the paid text after the server confirms.
	 */
	private TextView resultTv;

	public static void actionTo(Context ctx, Bundle bundle, int type) {
		Intent intent = new Intent(ctx, PayDemoActivity.class);
		// This flag lets ctx be any Context, not only an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The keys "BUNDLE" and "TYPE" must match the ones onCreate reads.
		intent.putExtra("BUNDLE", bundle);
		intent.putExtra("TYPE", type);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		// Precondition: the bundle given to actionTo holds a CShopGoodsVO under "good"; everything
		// below reads from it.
		good = (CShopGoodsVO) getIntent().getBundleExtra("BUNDLE").getSerializable("good");
		type = getIntent().getIntExtra("TYPE", 0);
		mTitleNormal.setMiddleText("支付宝支付");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		// After recreation the fragment manager restores the ExternalFragment already added, so
		// adding it again would show a second copy.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putString("name", good.getName());
			args.putString("des", good.getRemark());
			args.putInt("price", good.getPrice());
			ExternalFragment fragment = new ExternalFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.pay_order_product_fl, fragment).commit();
		}
		resultTv = (TextView) findViewById(R.id.pay_order_result_tv);
		findViewById(R.id.pay_order_pay_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pay_order_pay_btn:
				// Example: with name "A", remark "B", price 10, user id 5 and good id 7, this
				// gives "subject=A&body=B&total_fee=10&out_trade_no=5_7_" followed by the current
				// millis, so repeated payments for one good get different trade numbers.
				String orderInfo = "subject=" + good.getName() + "&body=" + good.getRemark() + "&total_fee=" + good.getPrice()
						+ "&out_trade_no=" + PreferencesUtil.getIntValue("id") + "_" + good.getId() + "_" + System.currentTimeMillis();
				// Any result other than RESULT_PAID skips the server call.
				if (PayTask.RESULT_PAID.equals(new PayTask(this).pay(orderInfo))) {
					buyGoods();
				} else {
					resultTv.setText(R.string.pay_order_not_paid);
				}
				break;
			case R.id.title_normal_left_iv:
				finish();
				break;
		}
	}

	/** Records the paid purchase at the server and stores the level (idcard) and wealth it answers. */
	private void buyGoods() {
		RequestParams params = new RequestParams();
		// This is the same stored user id used in out_trade_no.
		params.put("sid", PreferencesUtil.getIntValue("id"));
		params.put("gid", good.getId());
		params.put("type", type);
		params.setContentEncoding("GB2312");
		new AsyncHttpClient().post(StringConstant.Url2 + "BuyGoods", params, new BaseJsonHttpResponseHandler<CBuyResult>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBuyResult result) {
				// Only "success" updates the stored idcard and wealth. Any other status shows the
				// server's statusCodeInfo and leaves the result text unchanged.
				if (result.getStatusCode().equals("success")) {
					PreferencesUtil.setIntValue("idcard", result.getIdcard());
					PreferencesUtil.setIntValue("wealth", result.getWealth());
					resultTv.setText(R.string.pay_order_paid);
				} else {
					XToast.xtShort(PayDemoActivity.this, result.getStatusCodeInfo());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CBuyResult result) {
				// Every failure shows the same timeout message, whatever the status code.
				XToast.xtShort(PayDemoActivity.this, "请求服务器超时!");
			}

			@Override
			protected CBuyResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// A failed response body is not parsed, so onFailure receives a null result.
				if (isFailure) return null;
				return TParseTool.parseBuyResult(rawJsonData);
			}
		});
	}
}
