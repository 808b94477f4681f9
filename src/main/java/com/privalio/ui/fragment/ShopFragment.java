/*
 * Loads the shop's goods from the server, feeds them into two list views, and cycles a line of
 * activity messages above the lists. initView binds the views and sends the request. A successful
 * response stores the activity entries and calls spark. spark starts a Timer whose task sends
 * alternating hide and show messages to a main-thread Handler. The Handler hides the text, or
 * shows the next entry and advances the shared index, so the text blinks through the entries in
 * order. onDestroy stops the timer.
 */
package com.privalio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.Good2Adapter;
import com.privalio.ui.adapter.GoodAdapter;
import com.privalio.ui.data.json.entity.CActivityVO;
import com.privalio.ui.data.json.entity.CShopGoodsResult;
import com.privalio.ui.widget.MyListView;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class ShopFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	/**
	 * Blink phase, flipped by the timer task on the timer's thread: 0 means the next run waits and
	 * then sends a hide message, 1 means the next run sends a show message.
	 */
	private int blinkPhase = 0;

	/**
	 * Activity entries from the latest successful response; static, so all instances share it. The
	 * handler's show branch reads it.
	 */
	private static ArrayList<CActivityVO> aList;

	private static int sharedCounter;

	/**
	 * 1-based index of the next entry to show, set by spark and advanced by the handler; 0 when
	 * there are no entries.
	 */
	private int location = 0;

	private MyListView storeLv;
	private MyListView storeLv2;
	private TextView storeMsgTx;
	private ScrollView sv;

	private GoodAdapter goodAdapter;
	private Good2Adapter good2Adapter;

	/** The text cycle's timer, cancelled when a new cycle starts and when the fragment goes. */
	private Timer timer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only once and returned again on later calls, so the views found in
		// initView stay bound to the same tree.
		if (rootView == null)
			rootView = inflater
					.inflate(R.layout.fragment_store, container, false);
		return rootView;
	}

	@Override
	public void initView() {
		isloaded = true;
		mTitleNormal.setMiddleText("商店");
		mTitleNormal.setVisible(View.GONE, View.NO_ID, View.GONE);

		sv = (ScrollView) rootView.findViewById(R.id.store_sv);
		storeMsgTx = (TextView) rootView.findViewById(R.id.store_msg_text);
		storeLv = (MyListView) rootView.findViewById(R.id.store_goods_lv);
		storeLv2 = (MyListView) rootView.findViewById(R.id.store_goods2_lv);

		goodAdapter = new GoodAdapter(mContext);
		good2Adapter = new Good2Adapter(mContext);

		storeLv.setAdapter(goodAdapter);
		storeLv2.setAdapter(good2Adapter);

		// The request runs asynchronously, so the adapters stay empty until the response arrives.
		requestData();

		storeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goodAdapter.clickListviewItemPosition(view);
			}
		});

		storeLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				good2Adapter.clickListviewItemPosition(view);
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops the timer thread so it sends no more messages to the handler after the fragment is
		// destroyed.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	public void requestData() {

		// A new client is made for each call; sid is the user id stored in preferences, and the
		// body is encoded as GB2312.
		final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("consumeDetail Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2 + "GetCommodity",
				userLoginParam,
				new BaseJsonHttpResponseHandler<CShopGoodsResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CShopGoodsResult goodsEntity) {
						// When offline a fixed short toast is shown, otherwise the exception's
						// message is shown.
						if (!NetworkUtil.isNetworkAvailable(mContext))
							XToast.xtShort(mContext, "这里没有网络连接~");
						else
							XToast.xtLong(mContext, throwable.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CShopGoodsResult goodsEntity) {
						// aList is stored before spark runs because spark and the handler both
						// read it; both adapters receive the same result.
						if (goodsEntity.getStatusCode().equals("success")) {
							aList = goodsEntity.getAlist();
							spark();
							goodAdapter.addData(goodsEntity, true);
							good2Adapter.addData(goodsEntity, true);

						} else if (goodsEntity.getStatusCode().equals(
								"failure")) {

						}
					}

					@Override
					protected CShopGoodsResult parseResponse(
							String rawJsonData, boolean isFailure)
							throws Throwable {
						// Error bodies are not parsed, so the failure callback receives null.
						return isFailure ? null : TParseTool
								.parseGoodsResult(rawJsonData);
					}
				});

	}

	/**
	 * Applies the timer's messages on the main thread: what 1 hides the text, what 0 shows the
	 * next entry.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				// Colour value 0 is fully transparent, so the text disappears but keeps its place
				// in the layout.
				storeMsgTx.setTextColor(0);
				break;
			}
			case 0: {
				// getResources needs the fragment to be attached, so the colour is restored only
				// while the fragment is added.
				if (isAdded()) {
					storeMsgTx.setTextColor(getResources().getColor(
							R.color.c_9c0053));
				}
				// nothing to show when the activity list is empty
				if (aList.isEmpty()) {
					break;
				}
				// Example with 3 entries: location 1 shows entry 0 and becomes 2, and 2 shows
				// entry 1 and becomes 3. At 3, which equals the size, entry 2 is shown and
				// location wraps back to 1.
				int place = location - 1;
				if (location != aList.size()) {
					storeMsgTx.setText(aList.get(place).getContent());
					location++;
				} else if (location == aList.size()) {
					storeMsgTx.setText(aList.get(place).getContent());
					location = 1;
				}
				break;
			}
			}
		};
	};

	/**
	 * Resets the index to 1, or 0 when there are no entries, and starts the timer that alternates
	 * hide and show messages, in place of any earlier one.
	 */
	private void spark() {
		if (aList.size() == 0) {
			location = 0;
		} else {
			location = 1;
		}
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		TimerTask blinkTask = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer's own thread, so it hands text changes to the handler
				// as messages instead of touching views.
				Message msg = new Message();
				// Phase 0 sleeps about 3 s inside the run and then sends 1 to hide. Phase 1 sends
				// 0 at once to show the next entry. With the 3200 ms period, the first run hides
				// the text near 3000 ms and the next run shows an entry near 3200 ms, so each
				// entry stays visible for about 6 s and is hidden for about 0.2 s.
				if (blinkPhase == 0) {
					blinkPhase = 1;
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					msg.what = blinkPhase;
					handler.sendMessage(msg);
				} else {
					blinkPhase = 0;
					msg.what = blinkPhase;
					handler.sendMessage(msg);
				}
			}
		};
		// Starts at once. This is fixed-delay scheduling, so each run starts 3200 ms after the
		// previous run started.
		timer.schedule(blinkTask, 0, 3200);
	}

}
