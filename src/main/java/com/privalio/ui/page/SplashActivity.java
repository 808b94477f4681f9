/*
 * Runs the launch screen: after a two-second pause it plays a slide-and-fade intro for the image
 * and then the title, tries for a one-shot location fix from the network provider or else GPS, and
 * then routes the user. Location callbacks post to baseHandler, whose handled messages all end in
 * getData, which reads login and registration flags from preferences and either opens the login
 * screen or sends one of three server requests. Depending on the reply, those requests open the
 * main, login or registration screen and close this activity. Location state sits in static fields
 * that onDestroy clears, together with a wake lock taken in onCreate.
 */
package com.privalio.ui.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.privalio.R;
import com.privalio.config.StaticMethod;
import com.privalio.config.StringConstant;
import com.privalio.service.AliasService;
import com.privalio.service.UpdateSplashService;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CManResult;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.SystemTool;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 启动界面
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

	private TextView mDefaultTitleTv;
	private Button mGoNextBtn;
	private ImageView mainRl;
	/**
	 * Static, so it is shared with the listeners and any other instance; onDestroy sets it to
	 * null, so the location methods depend on initCriteria having run earlier in the same launch.
	 */
	private static LocationManager locationManager;
	private static Criteria criteria;
	/**
	 * Kept so that a repeated request first removes the earlier listener of the same provider
	 * instead of registering a second one.
	 */
	private static SplashLocationListener gpslocationListener;
	private static SplashLocationListener networklocationListener;
	/**
	 * Reset to 0.0 in onCreate and changed only by a location fix; getData treats both coordinates
	 * being nonzero as having a fix to upload.
	 */
	private static double latitude;
	private static double longitude;
	ImageView mDefaultIv;
	private String imageUrl = "http://www.splash-host.example/splash.jpg";

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_splash);
		mTitleNormal.setVisibility(View.GONE);
		// Clears coordinates left in the static fields by an earlier launch, so getData does not
		// post a stale position.
		latitude = 0.0;
		longitude = 0.0;
		acquireWakeLock();
		initView();
		jPushInit();
		initCriteria();
		// The Handler is created on the main thread, so requestData runs there two seconds later
		// and can touch the views.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				requestData();
			}
		}, 2000);
	}

	/* 下载启动广告页面 */
	private void downloadSplash() {
		Intent service = new Intent(mContext, UpdateSplashService.class);
		mContext.startService(service);
	}

	void initView() {
		mDefaultIv = (ImageView) findViewById(R.id.splash_default_imageview);
		mDefaultTitleTv = (TextView) findViewById(R.id.splash_default_title_tv);
		mGoNextBtn = (Button) findViewById(R.id.splash_go_next_btn);
		mGoNextBtn.setOnClickListener(this);
		mainRl = (ImageView) findViewById(R.id.splash_default_main);
	}
	
	private void jPushInit() {
		JPushInterface.init(getApplicationContext());
	}

	/**
	 * Must run before getLocationNet or getLocationGps, since both call methods on the
	 * locationManager fetched here.
	 */
	public void initCriteria() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// 定位条件
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false); // 只获取经纬度，不获取海拔
		criteria.setBearingRequired(false); // 不要求获取方向
		criteria.setCostAllowed(true); // 允许付费
		criteria.setPowerRequirement(Criteria.POWER_HIGH); // 高耗电
		criteria.setSpeedRequired(false); // 不要求获取速度
	}

	/**
	 * locationManager回调函数
	 * 
	 */
	public class SplashLocationListener implements LocationListener {
		/**
		 * 位置信息变化时触发
		 */
		@Override
		public void onLocationChanged(Location location) {
			// Unregistering on the first callback makes each request a single fix; with the
			// zero-interval, zero-distance registration, further updates would otherwise each send
			// a message and call getData again.
			locationManager.removeUpdates(this);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				PreferencesUtil.setStringValue("latitude", String.valueOf(latitude));
				PreferencesUtil.setStringValue("longitude", String.valueOf(longitude));
				// What 1 marks a fix and 3 a null location; baseHandler answers both by calling
				// getData, which then chooses postLocation or postNewDate from the coordinates.
				Message m = new Message();
				m.what = 1;
				baseHandler.sendMessage(m);
			} else {
				Message m = new Message();
				m.what = 3;
				baseHandler.sendMessage(m);
			}
		}

		@Override
		public void onProviderDisabled(String arg0) {
			XToast.xtLong(mContext, "onProviderDisabled");

		}

		/**
		 * 定位服务开启时触发
		 */
		@Override
		public void onProviderEnabled(String arg0) {
			XToast.xtLong(mContext, "onProviderEnabled");
		}

		@Override
		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
			XToast.xtLong(mContext, "onStatusChanged");
		}
	}

	/**
	 * Prefers the network provider and falls back to GPS when it is disabled; with both disabled,
	 * getLocationGps posts what 2 so routing still goes ahead without coordinates.
	 */
	public void getLocationNet() {
		if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			getLocationGps();
		} else {
			// Any earlier network listener is removed before a new one is created, so at most one
			// network listener is registered at a time.
			if (networklocationListener != null) {
				locationManager.removeUpdates(networklocationListener);
				networklocationListener = null;
			}
			// 位置监听器
			networklocationListener = new SplashLocationListener();
			// 触发监听器
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
					networklocationListener);
		}
	}

	public void getLocationGps() {
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Message m = new Message();
			m.what = 2;
			baseHandler.sendMessage(m);

		} else {
			// Same rule as for the network listener: at most one GPS listener is registered at a
			// time.
			if (gpslocationListener != null) {
				locationManager.removeUpdates(gpslocationListener);
				gpslocationListener = null;
			}
			// 位置监听器
			gpslocationListener = new SplashLocationListener();
			// 触发监听器
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, gpslocationListener);
		}
	}

	/**
	 * Reverse-geocodes the stored coordinates to at most one address and shows the list size and
	 * the area names as toasts.
	 */
	public void getPlace() {
		// 获取位置信息
		Geocoder gc = new Geocoder(mContext);
		try {
			List<Address> locationList = gc.getFromLocation(latitude, longitude,
					1);
			if (locationList == null) {
				XToast.xtLong(mContext, "list为空");
			} else {
				XToast.xtLong(mContext, String.valueOf(locationList.size()));
				Address ads = locationList.get(0);
				XToast.xtLong(mContext, ads.getAdminArea() + ads.getSubLocality());
			}

		} catch (IOException e) {
			XToast.xtLong(mContext, e.getMessage());
		}
	}

	/**
	 * Taken in onCreate and released in onDestroy; PARTIAL_WAKE_LOCK keeps the CPU running while
	 * the splash waits for animations, location and network replies.
	 */
	PowerManager.WakeLock wakeLock = null;

	private void acquireWakeLock() {
		// The null check makes repeated calls take the lock only once; releaseWakeLock sets the
		// field back to null, so a later call would create a new lock.
		if (null == wakeLock) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "PostLocationService");
			if (null != wakeLock) {
				wakeLock.acquire();
			}
		}
	}

	private void releaseWakeLock() {
		if (null != wakeLock) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		}
	}

	/**
	 * Plays the intro in two chained one-second stages: the image slides down from 90 pixels above
	 * while fading from half to full opacity, then the title slides in from 90 pixels right while
	 * fading from a quarter to full. The title stage's end schedules the next step, so routing
	 * starts about 4.1 seconds after onCreate (2 s delay + 1 s + 1 s + 100 ms).
	 */
	@SuppressLint("NewApi")
	void requestData() {
		// The title and button are hidden first so they do not show before their animation;
		// nothing in this class makes the button visible again.
		mDefaultIv.setVisibility(View.VISIBLE);
		mDefaultTitleTv.setVisibility(View.GONE);
		mGoNextBtn.setVisibility(View.GONE);

		AnimatorSet imageAnim = new AnimatorSet();
		ObjectAnimator imageSlide = ObjectAnimator.ofFloat(mDefaultIv,
				"translationY", -90f, 0f);
		ObjectAnimator imageFade = ObjectAnimator.ofFloat(mDefaultIv, "alpha",
				0.5f, 1f);
		imageAnim.playTogether(imageSlide, imageFade);
		imageAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animator arg0) {
				AnimatorSet titleAnim = new AnimatorSet();
				ObjectAnimator titleSlide = ObjectAnimator.ofFloat(mDefaultTitleTv,
						"translationX", 90f, 0f);
				ObjectAnimator titleFade = ObjectAnimator.ofFloat(mDefaultTitleTv,
						"alpha", 0.25f, 1f);
				titleAnim.playTogether(titleSlide, titleFade);
				titleAnim.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
						// The title becomes visible only when its own animation starts, so it
						// first appears at the start offset and opacity.
						mDefaultTitleTv.setVisibility(View.VISIBLE);
						mDefaultIv.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						// The button serves only as a view to post the delayed step onto the UI
						// thread.
						mGoNextBtn.postDelayed(new Runnable() {

							@Override
							public void run() {
								// Stops if the activity was closed during the animations, so no
								// location request or screen change starts from a finishing
								// activity.
								if (isFinishing()) return;
								// Without a network, location is skipped and getData goes straight
								// to the login screen.
								if (NetworkUtil.isNetworkAvailable(mContext)) {
									getLocationNet();

								} else {
									getData();

								}
							}

						}, 100);

					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
				titleAnim.setDuration(1000).start();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		imageAnim.setDuration(1000).start();
	}

	/**
	 * Routes by stored flags, with id defaulting to 0. No network: login screen. Logged in with id
	 * 1 or 2, or neither logged in nor registered: IMEI lookup. Logged in with another id:
	 * postLocation if both coordinates are nonzero, else postNewDate. Registered but not logged
	 * in: login screen. Example: isLogin true, id 5, latitude 31.2 and longitude 121.4 leads to
	 * postLocation; the same with no fix (0.0, 0.0) leads to postNewDate.
	 */
	private void getData() {
		// 根据登录和注册状态确定进入首页还是登录页面
		boolean isLogin = PreferencesUtil.getBooleanValue("isLogin", false);
		boolean isRegist = PreferencesUtil.getBooleanValue("isRegist", false);
		int id = PreferencesUtil.getIntValue("id", 0);
		if (NetworkUtil.isNetworkAvailable(mContext)) {
			if (isLogin) {
				if (id == 1 || id == 2) {
					requestImei(SystemTool.getPhoneIMEI(mContext));
				} else {
					if (latitude!=0.0&&longitude!=0.0) {
						postLocation();
					}else {
						postNewDate();
					}
				}
			} else if (isRegist) {
				LoginActivity.actionTo(mContext);
				finish();
			} else {
				requestImei(SystemTool.getPhoneIMEI(mContext));
			}
		}else { 
			LoginActivity.actionTo(mContext);
			finish();
		}
	}

	private void setAndSaveAlias(final Context context) {
		Intent service = new Intent(context, AliasService.class);
		context.startService(service);
	}

	/**
	 * Posts the device IMEI to imeiGetUser and parses the reply as CManResult. On imeiExist it
	 * marks the device registered and logged in, copies the user's profile into preferences and
	 * opens the main screen; on imeiNotExist it opens registration; a failed request shows a
	 * network or timeout toast and opens login.
	 */
	public void requestImei(String imei) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("TENCENT Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("imei", imei);
		asyncHttpClient.post(StringConstant.Url1 + "imeiGetUser",
				userLoginParam, new BaseJsonHttpResponseHandler<CManResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonResponse,
							CManResult baselist) {
						// Failures are split only by whether the device still has a network, so
						// any failed request made while a network is available shows the timeout
						// message.
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							StaticMethod.showToast(mContext, "网络错误!",
									Toast.LENGTH_SHORT);
							LoginActivity.actionTo(mContext);
							finish();
						} else {
							StaticMethod.showToast(mContext, "服务器请求超时!",
									Toast.LENGTH_SHORT);
							LoginActivity.actionTo(mContext);
							finish();
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, CManResult baselist) {
						if (baselist.getStatusCode().equals("imeiExist")) {
							PreferencesUtil.setBooleanValue("isRegist", true);
							PreferencesUtil.setBooleanValue("isLogin", true);

							CUserInfoVO1 user = baselist.getUser();
							baselist.getMan();
							baselist.getWoman();
							// The number saved as id decides on the next launch whether getData
							// repeats the IMEI lookup (1 or 2) or posts location or date; a
							// nonzero number also starts AliasService.
							PreferencesUtil.setIntValue("id", user.getNumber());
							if (user.getNumber() != 0) {
								setAndSaveAlias(mContext);
							}
							PreferencesUtil.setStringValue("phone",
									user.getId());
							PreferencesUtil.setStringValue("name",
									user.getName());
							PreferencesUtil.setStringValue("sex",
									user.getSex());
							PreferencesUtil.setStringValue("age",
									user.getBirthday());
							PreferencesUtil.setStringValue("height",
									user.getHeight());
							PreferencesUtil.setStringValue("weight",
									user.getWeight());
							PreferencesUtil.setStringValue("revenue",
									user.getSalary());
							PreferencesUtil.setStringValue("province",
									user.getAddress());
							PreferencesUtil.setStringValue("city", user.getCity());
							PreferencesUtil.setStringValue("marriage",
									user.getMarried());
							PreferencesUtil.setIntValue("refid", user.getRefid());
							PreferencesUtil.setStringValue("myReferid", String.valueOf(user.getMy_referid()));
							PreferencesUtil.setStringValue("education",
									user.getEducation());
							PreferencesUtil.setStringValue("hide",
									user.getHide());

							PreferencesUtil.setIntValue("is_see_phone", user.getIs_see_phone());
							if (!TextUtils.isEmpty(String.valueOf(user.getWealth()))) {
								PreferencesUtil.setIntValue("wealth",user.getWealth());
								PreferencesUtil.setIntValue("idcard",user.getIdcard());
							}
							// Charm and profession are saved only when charm is non-empty, and
							// charm must then be a decimal integer string, since Integer.valueOf
							// throws NumberFormatException otherwise.
							if (!TextUtils.isEmpty(user.getCharm())) {
								PreferencesUtil.setIntValue("charm",Integer.valueOf(user.getCharm()));
								PreferencesUtil.setStringValue("profession",
										user.getProfess());
							}

							MainActivity.actionTo(mContext, 0, true);
							finish();
						} else if (baselist.getStatusCode().equals(
								"imeiNotExist")) {
							RegisterFirstActivity.actionTo(mContext);
							finish();
						}

					}

					@Override
					protected CManResult parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// Failed responses are not parsed, so onFailure gets a null result object;
						// only successful bodies go through TParseTool.
						return isFailure ? null : TParseTool
								.parseManResult(rawJsonData);
					}

				});
	}
	
	/**
	 * Sends only the stored id to postDate; getData uses it when a logged-in user has no location
	 * fix. A success status opens the main screen; a failure status shows the server's message and
	 * closes the splash without opening another screen.
	 */
	public void postNewDate() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("Splash Android");
		RequestParams userLoginParam = new RequestParams();

		userLoginParam.put("id", String.valueOf(PreferencesUtil.getIntValue("id")));
		asyncHttpClient.post(StringConstant.Url2 + "postDate", userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse,
							CBaseResult baselist) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "网络错误!");
							LoginActivity.actionTo(mContext);
							finish();
						} else {
							XToast.xtShort(mContext, "服务器请求超时!");
							LoginActivity.actionTo(mContext);
							finish();
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBaseResult baselist) {
						if (baselist.getStatusCode().equals("success")) {
							MainActivity.actionTo(mContext, 0, true);
							finish();
						} else if (baselist.getStatusCode().equals("failure")) {
							XToast.xtLong(mContext, baselist.getStatusCodeInfo());
							finish();
						}

					}

					@Override
					protected CBaseResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
					}

				});

	}

	/**
	 * Sends the stored id with this launch's fix to submitLat; unlike postNewDate, a success also
	 * sets the registered and logged-in flags again before opening the main screen.
	 */
	public void postLocation() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("TENCENT Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("id", String.valueOf(PreferencesUtil.getIntValue("id")));
		userLoginParam.put("lat", String.valueOf(latitude));
		userLoginParam.put("lng", String.valueOf(longitude));
		asyncHttpClient.post(StringConstant.Url2 + "submitLat", userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse,
							CBaseResult baselist) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							StaticMethod.showToast(mContext, "网络错误!", Toast.LENGTH_SHORT);
							LoginActivity.actionTo(mContext);
							finish();
						} else {
							StaticMethod.showToast(mContext, "服务器请求超时!", Toast.LENGTH_SHORT);
							LoginActivity.actionTo(mContext);
							finish();
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CBaseResult baselist) {
						if (baselist.getStatusCode().equals("success")) {
							PreferencesUtil.setBooleanValue("isRegist", true);
							PreferencesUtil.setBooleanValue("isLogin", true);
							MainActivity.actionTo(mContext, 0, true);
							finish();
						} else if (baselist.getStatusCode().equals("failure")) {
							XToast.xtLong(mContext, baselist.getStatusCodeInfo());
							finish();
						}

					}

					@Override
					protected CBaseResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
						return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
					}

				});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the wake lock and unregisters both listeners; the location fields are static,
		// and the listeners are inner classes that hold this activity, so they are cleared here
		// too.
		releaseWakeLock();
		if (gpslocationListener != null)
			locationManager.removeUpdates(gpslocationListener);
		if (networklocationListener != null)
			locationManager.removeUpdates(networklocationListener);
		locationManager = null;
		gpslocationListener = null;
		networklocationListener = null;
		super.onDestroy();
	}

	/**
	 * Receives the location outcome on the main thread: 1 a fix, 2 both providers disabled, 3 a
	 * null location. All three go on to getData, which reads the static coordinates to tell
	 * whether a fix arrived.
	 */
	private Handler baseHandler = new Handler() {
		public void handleMessage(Message msg) {
			msg.getData();
			int action = msg.what;
			switch (action) {
			case 1:
				getData();
				break;
			case 2:
				getData();
				break;
			case 3:
				getData();
				break;
			default:
				super.handleMessage(msg);
			}
		};
	};

}
