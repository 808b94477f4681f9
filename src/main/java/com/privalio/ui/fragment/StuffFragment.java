/*
 * Shows a user profile in one of two modes, chosen by whether the fragment has arguments. With
 * arguments, it asks the server for the visitor whose name is in them and fills the fields from
 * the first record returned. Without arguments, it fills the fields from preferences, shows the
 * edit link, makes the level row clickable and re-reads the fields on every resume. In both modes
 * sex decides what the last two rows mean: for "男" they show wealth and a card label mapped from a
 * level code, otherwise charm and profession. Each instance registers with ObserverStuff in
 * onCreate, and observerUpdate refreshes those two rows for the own profile.
 */
package com.privalio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.data.json.entity.CUserInfoResult1;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverStuff;
import com.privalio.ui.page.FriendActivity;
import com.privalio.ui.page.LevelActivity;
import com.privalio.ui.page.LevelFemaleDesActivity;
import com.privalio.ui.page.SettingActivity;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class StuffFragment extends BaseViewFragment implements Observer {

	/**
	 * Holds the most recently created instance; each onCreate overwrites it.
	 */
	public static StuffFragment stuffFragment;

	private TextView ageTv;
	private TextView heightTv;
	private TextView weightTv;
	private TextView revenueTv;
	private TextView educationTv;
	private TextView marriageTv;
	private TextView provinceTv;
	private TextView cityTv;
	private TextView moneyTv;
	private TextView levelTv;
	private TextView levelNameTv;
	private TextView moneyNameTv;
	private TextView editTv;
	private RelativeLayout wealthRl;
	private RelativeLayout levelRl;
	private ScrollView stuffSv;
	private String name;
	/**
	 * Fragment arguments: non-null means a visitor's profile named by the "name" key, null means
	 * the own profile. The view setup, onResume and observerUpdate each branch on this.
	 */
	private Bundle bundle;

	/**
	 * Static, so the last visitor loaded by any instance is shared; it stays null until a visitor
	 * request succeeds.
	 */
	private static CUserInfoVO1 userVO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stuffFragment = this;
		// Attaches to ObserverStuff so that observerUpdate receives its updates.
		ObserverStuff.instance.attach(stuffFragment);
		bundle = getArguments();
	}

	/**
	 * Returns the shared static record, not one tied to this instance.
	 */
	public CUserInfoVO1 getUserInfoVO1() {
		return userVO;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_stuff_page,
				container, false);

		mTitleNormal.setVisibility(View.GONE);

		ageTv = (TextView) rootView
				.findViewById(R.id.user_stuff_age_content_tv);
		heightTv = (TextView) rootView
				.findViewById(R.id.user_stuff_height_content_tv);
		weightTv = (TextView) rootView
				.findViewById(R.id.user_stuff_weight_content_tv);
		revenueTv = (TextView) rootView
				.findViewById(R.id.user_stuff_revenue_content_tv);
		educationTv = (TextView) rootView
				.findViewById(R.id.user_stuff_education_content_tv);
		marriageTv = (TextView) rootView
				.findViewById(R.id.user_stuff_marriage_content_tv);
		provinceTv = (TextView) rootView
				.findViewById(R.id.user_stuff_living_province_tv);
		cityTv = (TextView) rootView.findViewById(R.id.user_stuff_living_city_tv);
		moneyTv = (TextView) rootView
				.findViewById(R.id.user_stuff_money_content_tv);
		levelTv = (TextView) rootView
				.findViewById(R.id.user_stuff_level_content_tv);
		moneyNameTv = (TextView) rootView.findViewById(R.id.user_stuff_money_tv);
		levelNameTv = (TextView) rootView.findViewById(R.id.user_stuff_level_tv);
		editTv = (TextView) rootView.findViewById(R.id.user_stuff_page_edit_tv);
		wealthRl = (RelativeLayout) rootView
				.findViewById(R.id.user_stuff_money_layout);
		levelRl = (RelativeLayout) rootView
				.findViewById(R.id.user_stuff_level_layout);
		stuffSv = (ScrollView) rootView
				.findViewById(R.id.id_stickynavlayout_innerscrollview);

		// The listener is set in both modes, but the edit view becomes visible only in own-profile
		// mode.
		editTv.setOnClickListener(this);

		editTv.setVisibility(View.GONE);

		// Visitor mode fills the fields later, when the server responds. Own-profile mode fills
		// them now from preferences and turns on the edit link and the level row.
		if (bundle != null) {
			this.name = bundle.getString("name");
			requestData();
		} else {
			levelRl.setOnClickListener(this);
			editTv.setVisibility(View.VISIBLE);
			ageTv.setText(PreferencesUtil.getStringValue("age"));
			heightTv.setText(PreferencesUtil.getStringValue("height"));
			weightTv.setText(PreferencesUtil.getStringValue("weight"));
			revenueTv.setText(PreferencesUtil.getStringValue("revenue"));
			educationTv.setText(PreferencesUtil.getStringValue("education"));
			marriageTv.setText(PreferencesUtil.getStringValue("marriage"));
			provinceTv.setText(PreferencesUtil.getStringValue("province"));
			cityTv.setText(PreferencesUtil.getStringValue("city"));
			// Codes 0 to 4 map to the five card labels; any other value leaves the level text as
			// the layout set it.
			int level = PreferencesUtil.getIntValue("idcard");
			// For "男" the rows show wealth and the card label, otherwise they show charm and
			// profession.
			if (PreferencesUtil.getStringValue("sex").equals("男")) {
				moneyNameTv.setText("财富值");
				levelNameTv.setText("身份卡");
				moneyTv.setText(String.valueOf(PreferencesUtil
						.getIntValue("wealth")));
				if (level == 0) {
					levelTv.setText("普通会员");
				} else if (level == 1) {
					levelTv.setText("金卡会员");
				} else if (level == 2) {
					levelTv.setText("白金卡会员");
				} else if (level == 3) {
					levelTv.setText("黑金卡会员");
				} else if (level == 4) {
					levelTv.setText("钻石卡会员");
				}
			} else {
				moneyNameTv.setText("魅力值");
				levelNameTv.setText("职业认证");
				moneyTv.setText(String.valueOf(PreferencesUtil
						.getIntValue("charm")));
				levelTv.setText(PreferencesUtil.getStringValue("profession"));
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The own-profile fields are read again on each resume, so edits made in the settings page
		// show up; here the age gets the "岁" suffix.
		if (bundle == null) {
			ageTv.setText(PreferencesUtil.getStringValue("age") + "岁");
			heightTv.setText(PreferencesUtil.getStringValue("height"));
			weightTv.setText(PreferencesUtil.getStringValue("weight"));
			revenueTv.setText(PreferencesUtil.getStringValue("revenue"));
			educationTv.setText(PreferencesUtil.getStringValue("education"));
			marriageTv.setText(PreferencesUtil.getStringValue("marriage"));
			provinceTv.setText(PreferencesUtil.getStringValue("province"));
			cityTv.setText(PreferencesUtil.getStringValue("city"));
		}
	}

	/**
	 * Fills the fields from a server record, using the same sex and level-code rules as the own
	 * profile, with values taken from the record and not from preferences.
	 */
	private void setVistor(CUserInfoVO1 userVO) {
		ageTv.setText(userVO.getBirthday() + "岁");
		heightTv.setText(userVO.getHeight());
		weightTv.setText(userVO.getWeight());
		revenueTv.setText(userVO.getSalary());
		educationTv.setText(userVO.getEducation());
		marriageTv.setText(userVO.getMarried());
		provinceTv.setText(userVO.getAddress());
		cityTv.setText(userVO.getCity());
		int level = userVO.getIdcard();
		if (userVO.getSex().equals("男")) {
			moneyNameTv.setText("财富值");
			levelNameTv.setText("身份卡");
			moneyTv.setText(String.valueOf(userVO.getWealth()));
			if (level == 0) {
				levelTv.setText("普通会员");
			} else if (level == 1) {
				levelTv.setText("金卡会员");
			} else if (level == 2) {
				levelTv.setText("白金卡会员");
			} else if (level == 3) {
				levelTv.setText("黑金卡会员");
			} else if (level == 4) {
				levelTv.setText("钻石卡会员");
			}
		} else {
			moneyNameTv.setText("魅力值");
			levelNameTv.setText("职业认证");
			moneyTv.setText(userVO.getCharm());
			levelTv.setText(userVO.getProfess());
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.user_stuff_page_edit_tv:
			// Opens the settings page with the argument 1.
			SettingActivity.actionTo(mContext, 1);
			break;
		case R.id.title_normal_right_iv:
			Intent msgIntent = new Intent();
			msgIntent.setClass(mContext, FriendActivity.class);
			startActivity(msgIntent);
			break;
		case R.id.user_stuff_level_layout:
			// The target page depends on the stored sex of the current user; the male page also
			// receives the stored card level.
			if (PreferencesUtil.getStringValue("sex").equals("男")) {
				LevelActivity.actionTo(mContext, PreferencesUtil.getIntValue("idcard"));
			} else {
				LevelFemaleDesActivity.actionTo(mContext);
			}
			break;
		}
	}

	public void requestData() {

		final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("vistor Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		// The name from the arguments tells the server which profile to return.
		userLoginParam.put("name", name);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url1 + "getVistorFromName",
				userLoginParam, new BaseJsonHttpResponseHandler<CUserInfoResult1>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CUserInfoResult1 userResult) {
						// A toast is shown only when offline; other failures leave the fields
						// empty.
						if (!NetworkUtil.isNetworkAvailable(mContext))
							XToast.xtShort(mContext, "这里没有网络连接~");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CUserInfoResult1 userResult) {

						if (userResult.getStatusCode().equals("success")) {
							// Only the first record of the returned list is used; it is saved in
							// the shared static field and then shown.
							userVO = userResult.getList().get(0);
							setVistor(userVO);
						} else if (userResult.getStatusCode().equals("failure")) {

						}
					}

					@Override
					protected CUserInfoResult1 parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// Error bodies are not parsed, so the failure callback receives null.
						return isFailure ? null : TParseTool
								.parseUserResult1(rawJsonData);
					}
				});
	}

	/**
	 * Called through ObserverStuff. On the own profile it refreshes only the money and level fields
	 * from preferences and leaves the rest of the profile as shown; a visitor's profile stays as
	 * loaded.
	 */
	@Override
	public void observerUpdate(Object data) {
		if (bundle != null) {
			return;
		}
		// The wealth and card mapping is the same as in the view setup, read from preferences
		// again so new values appear.
		int level = PreferencesUtil.getIntValue("idcard");
		if (PreferencesUtil.getStringValue("sex").equals("男")) {
			moneyTv.setText(String.valueOf(PreferencesUtil
					.getIntValue("wealth")));
			if (level == 0) {
				levelTv.setText("普通会员");
			} else if (level == 1) {
				levelTv.setText("金卡会员");
			} else if (level == 2) {
				levelTv.setText("白金卡会员");
			} else if (level == 3) {
				levelTv.setText("黑金卡会员");
			} else if (level == 4) {
				levelTv.setText("钻石卡会员");
			}
		} else {
			moneyTv.setText(String.valueOf(PreferencesUtil
					.getIntValue("charm")));
			levelTv.setText(PreferencesUtil.getStringValue("profession"));
		}

	}
}
