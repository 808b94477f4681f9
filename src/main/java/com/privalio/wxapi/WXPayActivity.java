/*
 * Runs a WeChat pay screen for one good handed over in the start intent's bundle. actionTo packs
 * the bundle and a type into the intent, and onCreate reads them back into the good and type
 * fields. post sends those two fields with each of the two requests. A click on the pay button
 * first fetches an order. pay turns a successful order into a PayReq and only then posts the
 * purchase. Both steps report their outcome in the shared result text view or as a toast.
 */
package com.privalio.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.privalio.R;
import com.privalio.alipay.ExternalFragment;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBuyResult;
import com.privalio.ui.data.json.entity.CBuyResult1;
import com.privalio.ui.data.json.entity.CShopGoodsVO;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;

/**
 * WeChat pay screen: shows the good of the bundle (ExternalFragment), asks the server for the order
 * (Url2 GetWXPayOrder), pays it through IWXAPI.sendReq and, only when paid, records the purchase at the
 * server (Url2 BuyGoods).
 */
public class WXPayActivity extends BaseActivity implements View.OnClickListener {
	private CShopGoodsVO good;
	private int type;
	private TextView resultTv;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. The bundle
	 * must carry a serializable CShopGoodsVO under "good", because onCreate casts and dereferences
	 * it directly.
	 */
	public static void actionTo(Context ctx, Bundle bundle, int type) {
		Intent intent = new Intent(ctx, WXPayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("BUNDLE", bundle);
		intent.putExtra("TYPE", type);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		good = (CShopGoodsVO) getIntent().getBundleExtra("BUNDLE").getSerializable("good");
		// A missing TYPE extra becomes 0, and post sends that value as type with each request.
		type = getIntent().getIntExtra("TYPE", 0);
		mTitleNormal.setMiddleText("微信支付");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		// The activity also listens to the left title icon, so onClick's title_normal_left_iv case
		// closes the screen.
		mTitleNormal.setOnLeftClickListener(this);
		// The fragment is added on a first creation only. After a recreation the fragment manager
		// restores the one already added, and adding again would stack a second copy.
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
				// Each click posts a fresh order request, and the handler receives the reply
				// parsed into a CBuyResult1.
				post("GetWXPayOrder", new BaseJsonHttpResponseHandler<CBuyResult1>() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBuyResult1 order) {
						// Only the exact status code "success" leads on to payment. Any other code
						// shows the server's status info as a toast.
						if (order.getStatusCode().equals("success")) {
							pay(order);
						} else {
							XToast.xtShort(WXPayActivity.this, order.getStatusCodeInfo());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CBuyResult1 order) {
						XToast.xtShort(WXPayActivity.this, "请求服务器超时!");
					}

					@Override
					protected CBuyResult1 parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						// A failed request is not parsed, so onFailure gets a null order and shows
						// the timeout toast whatever the cause.
						if (isFailure) return null;
						return TParseTool.parseBuyResult1(rawJsonData);
					}
				});
				break;
			case R.id.title_normal_left_iv:
				finish();
				break;
		}
	}

	/**
	 * Copies seven order fields into a PayReq unchanged, creates a WeChat API for the order's app
	 * id, registers that id and sends the request.
	 */
	private void pay(CBuyResult1 order) {
		PayReq req = new PayReq();
		req.appId = order.getAppId();
		req.partnerId = order.getPartnerId();
		req.prepayId = order.getPrepayId();
		req.nonceStr = order.getNonceStr();
		req.timeStamp = order.getTimeStamp();
		req.packageValue = order.getPackageValue();
		req.sign = order.getSign();
		IWXAPI api = WXAPIFactory.createWXAPI(this, order.getAppId());
		api.registerApp(order.getAppId());
		// A result other than ERR_OK stops here with the not-paid text, and no BuyGoods request is
		// made.
		if (api.sendReq(req) != IWXAPI.ERR_OK) {
			resultTv.setText(R.string.pay_order_not_paid);
			return;
		}
		// Records the paid purchase and stores the level (idcard) and wealth the server answers.
		post("BuyGoods", new BaseJsonHttpResponseHandler<CBuyResult>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBuyResult result) {
				// On success the answered idcard and wealth overwrite the stored preference values
				// before the paid text is shown.
				if (result.getStatusCode().equals("success")) {
					PreferencesUtil.setIntValue("idcard", result.getIdcard());
					PreferencesUtil.setIntValue("wealth", result.getWealth());
					resultTv.setText(R.string.pay_order_paid);
				} else {
					XToast.xtShort(WXPayActivity.this, result.getStatusCodeInfo());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CBuyResult result) {
				XToast.xtShort(WXPayActivity.this, "请求服务器超时!");
			}

			@Override
			protected CBuyResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				if (isFailure) return null;
				return TParseTool.parseBuyResult(rawJsonData);
			}
		});
	}

	/** Posts sid, the good's id (gid) and the good's TYPE to Url2 + method. */
	private void post(String method, BaseJsonHttpResponseHandler<?> handler) {
		// sid is the stored preference "id", so it is the user currently saved on this device.
		RequestParams params = new RequestParams();
		params.put("sid", PreferencesUtil.getIntValue("id"));
		params.put("gid", good.getId());
		params.put("type", type);
		// Both requests share this GB2312 content encoding for the form.
		params.setContentEncoding("GB2312");
		// Each call uses a new AsyncHttpClient. The method name is appended to Url2 directly, so
		// Url2 itself has to end with any separator the path needs.
		new AsyncHttpClient().post(StringConstant.Url2 + method, params, handler);
	}
}
