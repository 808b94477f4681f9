/*
 * Collects the profile details for the last step of a sign-up flow and posts them to the server's
 * register endpoint. Phone, password and sex come in through the launching intent. Each choice row
 * opens a list dialog through the managed-dialog callback, and that dialog's dismiss listener
 * copies the matching static field into its label. Submitting checks the fields, shows a spinning
 * overlay and sends one asynchronous POST. On success it writes the profile to preferences, starts
 * the alias service, opens the main screen and closes this step and both earlier steps.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.privalio.R;
import com.privalio.config.StaticMethod;
import com.privalio.config.StringConstant;
import com.privalio.service.AliasService;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.widget.ChooseCityDialog;
import com.privalio.ui.widget.CustomDialog;
import com.privalio.ui.widget.RegisterDialog;
import com.privalio.utils.AppUtil;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.StringUtils;
import com.privalio.utils.SystemTool;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.Header;

public class RegisterThirdActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ageRl, heightRl, weightRl, revenueRl, educationRl, liveRl, marriageRl;
	private Button regOkBtn;
	private EditText nickNameEt, recommandEt;
	private TextView ageTv, heightTv, weightTv, revenueTv, educationTv, provinceTv, cityTv, marriageTv;
	private ImageView bufferIv;
	private RelativeLayout bufferRl;
 
	/**
	 * These statics hold the chosen values shared between this activity and its dialogs. In this
	 * file only onCreate clears them and only the submit path assigns nickname and refid, so the
	 * other choices must be written from outside before dismissal. Because they are static, they
	 * survive across instances until the next onCreate resets them.
	 */
	public static String age, height, weight, nickname, usersex, revenue, eduction, province, city, marriage, refid;
	/**
	 * Rebuilt on every dialog request from a constant array, so each dialog gets its own
	 * modifiable copy rather than the fixed-size view that Arrays.asList returns.
	 */
	private static ArrayList<String> listStr;
	public  static String phone = null;
	public  static String password = null;
	public  static int sex = 0;
	
	/**
	 * Extra keys shared by actionTo, which writes them, and initRegistView, which reads them back.
	 */
	private static String USER_PHONE = "USER_PHONE";
	private static String USER_PWD = "USER_PWD";
	private static String USER_SEX = "USER_SEX";
	
	/**
	 * Dialog ids passed to the activity's showDialog(int); onCreateDialog switches on these
	 * values.
	 */
	public static final int AGE_DIALOG = 0;
	public static final int HEIGHT_DIALOG = 1;
	public static final int WEIGHT_DIALOG = 2;
	public static final int REVENUE_DIALOG = 3;
	public static final int EDUCATION_DIALOG = 4;
	public static final int LIVE_DIALOG = 5;
	public static final int MARRIAGE_DIALOG  = 6;
	
     
	/**
	 * Entry point for the previous step: packs phone, password and sex into the intent so
	 * initRegistView can read them after launch.
	 */
	public static void actionTo(Context context, String phone, String pwd, int sex) {
		Intent intent = new Intent(context, RegisterThirdActivity.class);
		intent.putExtra(USER_PHONE, phone);
		intent.putExtra(USER_PWD, pwd);
		intent.putExtra(USER_SEX, sex);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_third);
		
		// The view setup reads the intent extras and binds the title bar. It runs before the
		// statics are cleared, and both happen before any click can reach onClick.
		initRegistView();
		
		jPushInit();
		
		// Clears choices left from an earlier run, since static fields outlive the activity; the
		// submit checks rely on null meaning "not chosen". city is cleared here but is not among
		// the required fields.
		age = null;
		nickname = null;
		height = null;
		weight = null;
		revenue = null;		
		eduction = null;		
		province = null;
		city = null;
		marriage = null;
		refid = null;
	}

	private void initRegistView() {
		mTitleNormal.setMiddleText("完善资料");
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setRightText("提交");

		mTitleNormal.setOnLeftClickListener(this);
		mTitleNormal.setOnRightTxClickListener(this);
		
		// sex defaults to 0 when the extra is missing. Only 1 maps to the first label; 0, 2 or any
		// other value takes the else branch.
		phone = getIntent().getStringExtra(USER_PHONE);
		password = getIntent().getStringExtra(USER_PWD);
		sex = getIntent().getIntExtra(USER_SEX, 0);
		
		if (sex == 1) {
			usersex = "男";
		} else {
			usersex = "女";
		}
		
		regOkBtn = (Button)findViewById(R.id.regist_third_ok_btn);
		
		nickNameEt = (EditText)findViewById(R.id.regist_third_nickname_et);
		recommandEt = (EditText)findViewById(R.id.regist_third_recommend_et);
		ageRl = (LinearLayout)findViewById(R.id.regist_third_age_layout);
		heightRl = (LinearLayout)findViewById(R.id.regist_third_height_layout);
		weightRl = (LinearLayout)findViewById(R.id.regist_third_weight_layout);
		revenueRl = (LinearLayout)findViewById(R.id.regist_third_revenue_layout);
		educationRl = (LinearLayout)findViewById(R.id.regist_third_educational_layout);
		liveRl = (LinearLayout)findViewById(R.id.regist_third_aways_location_layout);
		marriageRl = (LinearLayout)findViewById(R.id.regist_third_marital_status_layout);
		
		bufferRl = (RelativeLayout)findViewById(R.id.register_third_buffer_rl);
		ageTv = (TextView)findViewById(R.id.regist_third_age_text);
		heightTv = (TextView)findViewById(R.id.regist_third_height_text);
		weightTv = (TextView)findViewById(R.id.regist_third_weight_text);
		revenueTv = (TextView)findViewById(R.id.regist_third_revenue_text);
		educationTv = (TextView)findViewById(R.id.regist_third_educational_text);
		provinceTv = (TextView)findViewById(R.id.regist_third_province_text);
		cityTv = (TextView)findViewById(R.id.regist_third_city_text);
		marriageTv = (TextView)findViewById(R.id.regist_third_marital_status_text);
		
		bufferIv = (ImageView)findViewById(R.id.register_third_buffer_iv);
		
		regOkBtn.setOnClickListener(this);
		ageRl.setOnClickListener(this);
		heightRl.setOnClickListener(this);
		weightRl.setOnClickListener(this);
		revenueRl.setOnClickListener(this);
		educationRl.setOnClickListener(this);
		liveRl.setOnClickListener(this);
		marriageRl.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Opens a single-choice list dialog. The title string picks, on dismissal, which static field
	 * is shown in which label, so it must match exactly the titles passed in onCreateDialog.
	 */
	public void showDialog(Context context, final String title, ArrayList<String> list){
		RegisterDialog.Builder customBuilder = new RegisterDialog.Builder(context, title, list);
		RegisterDialog mRegisterDialog = customBuilder.create();
		mRegisterDialog.show();
		// Dismissal fires whether or not a choice was made. A label is updated, and its trailing
		// drawable removed, only when the field is non-null, so cancelling on first open leaves
		// the placeholder in place.
		mRegisterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (title.equals("年龄")) {
					if (age != null) {
						ageTv.setText(age);
						ageTv.setCompoundDrawables(null, null, null, null);
					}	
				} else if (title.equals("身高")) {
					if (height != null) {
						heightTv.setText(height);
						heightTv.setCompoundDrawables(null, null, null, null);
					}	
				} else if (title.equals("体重")) {
					if (weight != null) {
						weightTv.setText(weight);
						weightTv.setCompoundDrawables(null, null, null, null);
					}	
				} else if (title.equals("年收入")) {
					if (revenue != null) {
						revenueTv.setText(revenue);
						revenueTv.setCompoundDrawables(null, null, null, null);
					}	
				} else if (title.equals("学历")) {
					if (eduction != null) {
						educationTv.setText(eduction);
						educationTv.setCompoundDrawables(null, null, null, null);
					}						
				} else if (title.equals("婚姻状况")) {
					if (marriage != null) {
						marriageTv.setText(marriage);
						marriageTv.setCompoundDrawables(null, null, null, null);
					}	
				}
			}
		});
		
	}
	
	/**
	 * Same pattern as showDialog, for the two-level residence choice. The result arrives through
	 * both province and city.
	 */
	public void showCityDialog(Context context, final String title, ArrayList<String> list){
		ChooseCityDialog.Builder customBuilder = new ChooseCityDialog.Builder(context, title, list);
		ChooseCityDialog cityDialog = customBuilder.create();
		cityDialog.show();
		cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
					// Only city is tested, yet province is also written. If city is still null,
					// neither label changes, even when province was set.
					if (city != null) {
						provinceTv.setText(province);
						cityTv.setText(city);
						cityTv.setCompoundDrawables(null, null, null, null);
					}
				
			}
		});
		
	}

	/**
	 * Reached from Activity.showDialog(int). Each case builds its list and shows the dialog
	 * itself. Because null is returned, the framework stores no managed dialog for the id, so
	 * every tap runs this switch again and opens a fresh dialog with current data.
	 */
	@Override
	protected CustomDialog onCreateDialog(int id) {
		CustomDialog dialog = null;

		switch (id) {
		case AGE_DIALOG:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.ageList));
			showDialog(mContext, "年龄", listStr);
			break;
		
		case HEIGHT_DIALOG:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.heightList));
			showDialog(mContext, "身高", listStr);
			break;
		
		case WEIGHT_DIALOG:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.weightList));
			showDialog(mContext, "体重", listStr);
			break;

		case REVENUE_DIALOG:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.reveneList));
			showDialog(mContext, "年收入", listStr);
			break;

		case EDUCATION_DIALOG:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.eductionList));
			showDialog(mContext, "学历", listStr);
			break;

		case LIVE_DIALOG:
			// The residence case alone uses the city dialog, which adds a second level below the
			// province list.
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.provinceArray2));
			showCityDialog(mContext, "常住地", listStr);
			break;
		case MARRIAGE_DIALOG:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.marriageList));
			showDialog(mContext, "婚姻状况", listStr);
			break;
		}
		return dialog;
	}

	/**
	 * Handles the choice rows, the bottom submit button and both title-bar actions. The title's
	 * right text and the bottom button run identical checks and then register().
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The text is read on every click, even for rows that only open a dialog; only the submit
		// branches use it.
		final String nickName = nickNameEt.getText().toString();
		final String referId = recommandEt.getText().toString();
		// A length of 0 means no referrer was entered and passes. Lengths 1 to 5 are rejected; for
		// example, "123" has length 3 and shows the six-digit prompt. Lengths of 6 or more pass
		// unchanged.
		int referLen = referId.length();
		switch (id) {
		
			case R.id.regist_third_age_layout:
				showDialog(AGE_DIALOG);
				break;
			case R.id.regist_third_height_layout:
				showDialog(HEIGHT_DIALOG);
				break;
			case R.id.regist_third_weight_layout:
				showDialog(WEIGHT_DIALOG);
				break;
			case R.id.regist_third_revenue_layout:
				showDialog(REVENUE_DIALOG);
				break;
			case R.id.regist_third_educational_layout:
				showDialog(EDUCATION_DIALOG);
				break;
			case R.id.regist_third_aways_location_layout:
				showDialog(LIVE_DIALOG);
				break;
			case R.id.regist_third_marital_status_layout:
				showDialog(MARRIAGE_DIALOG);
				break;
			
			case R.id.regist_third_ok_btn:
				// The checks run in a fixed order and stop at the first failure: empty nickname,
				// any of the seven required choices still null (city is not checked), a blank
				// inside the nickname, a short referrer id, then no network. Only when all pass
				// are nickname and refid stored and the request sent.
				if (TextUtils.isEmpty(nickName)) {
					StaticMethod.showToast(mContext, "请输入昵称!", Toast.LENGTH_SHORT);
				} else if (age == null || weight == null || height == null || revenue == null || eduction == null || province == null || marriage == null ) {
					StaticMethod.showToast(mContext, "请完善信息!", Toast.LENGTH_SHORT);
				} else if (StaticMethod.isContainBlank(nickName)) {
					StaticMethod.showToast(mContext, "昵称中不能有空格!", Toast.LENGTH_SHORT);
				} else if (referLen !=0 && referLen < 6) {
					StaticMethod.showToast(mContext, "请输入6位推荐人ID!", Toast.LENGTH_SHORT);
				} else if (!NetworkUtil.isNetworkAvailable(mContext)) {
					StaticMethod.showToast(mContext, "没有网络连接~", Toast.LENGTH_SHORT);
				} else {
					// register() reads these statics rather than parameters, so they must be
					// assigned before the call.
					nickname = nickName;
					refid = referId;
					register();
				}
				break;
			case R.id.title_normal_left_iv:
				finish();
				break;
			case R.id.title_normal_right_tv:
				if (TextUtils.isEmpty(nickName)) {
					StaticMethod.showToast(mContext, "请输入昵称!", Toast.LENGTH_SHORT);
				} else if (age == null || weight == null || height == null || revenue == null || eduction == null || province == null || marriage == null ) {
					StaticMethod.showToast(mContext, "请完善信息!", Toast.LENGTH_SHORT);
				} else if (StaticMethod.isContainBlank(nickName)) {
					StaticMethod.showToast(mContext, "昵称中不能有空格!", Toast.LENGTH_SHORT);
				} else if (referLen !=0 && referLen < 6) {
					StaticMethod.showToast(mContext, "请输入6位推荐人ID!", Toast.LENGTH_SHORT);
				} else if (!NetworkUtil.isNetworkAvailable(mContext)) {
					StaticMethod.showToast(mContext, "没有网络连接~", Toast.LENGTH_SHORT);
				} else {
					nickname = nickName;
					refid = referId;
					register();
				}
				break;
			default:
				break;
		}
		
	}
	
	
	/**
	 * Initialises the push library with the application context. It runs once per onCreate, before
	 * any registration attempt.
	 */
	private void jPushInit() {
		JPushInterface.init(getApplicationContext());
	}
	
	/**
	 * Starts AliasService with no extras. Any data it needs must come from the preferences saved
	 * just before it is called on success.
	 */
	private void setAndSaveAlias(Context context) {
		Intent intent = new Intent(context,AliasService.class);
		context.startService(intent);
	}
	
	/**
	 * Shows the overlay and turns off the title's submit text so a second request can't be started
	 * while one is pending. finishRotate undoes both, and each response callback calls it first.
	 */
	private void startRotate() {
		bufferRl.setVisibility(View.VISIBLE);
		mTitleNormal.setOnRightTxClickAble(false);
		
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.buffer);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		bufferIv.startAnimation(operatingAnim);
	}
	
	private void finishRotate() {
		bufferIv.clearAnimation();
		bufferRl.setVisibility(View.GONE);
		mTitleNormal.setOnRightTxClickAble(true);
	}
	
	 /**
	  * Sends all registration data as one POST to the register path under StringConstant.Url1. The
	  * outcome arrives only through the handler callbacks below.
	  */
	 public void register() {
		
			startRotate();
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	 		asyncHttpClient.setUserAgent("TENCENT Android");
	         // 设置请求参数
	 		RequestParams userLoginParam = new RequestParams();
	 		userLoginParam.put("id", phone);
	 		userLoginParam.put("name", nickname);
	 		userLoginParam.put("sex", usersex);
	 		// The birthday parameter is produced by passing the chosen age through
	 		// StringUtils.getAge rather than sending the age text directly.
	 		userLoginParam.put("birthday", StringUtils.getAge(age));
	 		userLoginParam.put("pwd", password);
	 		userLoginParam.put("height", height);
	 		userLoginParam.put("weight", weight);
	 		userLoginParam.put("salary", revenue);
	 		userLoginParam.put("address", province);
	 		userLoginParam.put("city", city);
	 		userLoginParam.put("married", marriage);
	 		userLoginParam.put("refid", refid);
	 		userLoginParam.put("education", eduction);
	 		userLoginParam.put("imei", SystemTool.getPhoneIMEI(mContext));
	 		userLoginParam.put("system_version", SystemTool.getSystemVersion());
	 		userLoginParam.put("package_name", AppUtil.getPackageName(mContext));
	 		// Location comes from earlier-saved preference values, not from this screen.
	 		userLoginParam.put("lat", PreferencesUtil.getStringValue("latitude"));
	 		userLoginParam.put("lng", PreferencesUtil.getStringValue("longitude"));
	 		
	 		// The parameters are encoded as GB2312, so the Chinese choice values are sent in that
	 		// charset rather than the library's default.
	 		userLoginParam.setContentEncoding("GB2312");
	 		asyncHttpClient.post(StringConstant.Url1 + "register",userLoginParam, 
	 				new BaseJsonHttpResponseHandler<CBaseResult>() {

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse,	CBaseResult errorResponse) {
					finishRotate();
					
					// Reports a lost connection separately from any other failure, such as an
					// error status or a timeout, which share the second message.
					if (!NetworkUtil.isNetworkAvailable(mContext)) {
						StaticMethod.showToast(mContext, "没有网络!", Toast.LENGTH_SHORT);
					} else {
						StaticMethod.showToast(mContext, "服务器请求超时!", Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,CBaseResult baseResult) {
					finishRotate();
					
					// The server status string decides the outcome. "success" saves the session.
					// Three duplicate-data codes show the server's own message. Any other code
					// only hides the overlay and shows nothing.
					if (baseResult.getStatusCode().equals("success")) {
						// The server id must be numeric text; Integer.valueOf throws on anything
						// else.
						int id = Integer.valueOf(baseResult.getId());
						PreferencesUtil.setBooleanValue("isRegist", true);
						PreferencesUtil.setBooleanValue("isLogin", true);
						PreferencesUtil.setStringValue("phone", phone);
						PreferencesUtil.setStringValue("name", nickname);
						PreferencesUtil.setStringValue("sex", usersex);
						PreferencesUtil.setStringValue("age", age);
						PreferencesUtil.setStringValue("height", height);
						PreferencesUtil.setStringValue("weight", weight);
						PreferencesUtil.setStringValue("revenue", revenue);
						PreferencesUtil.setStringValue("province", province);
						PreferencesUtil.setStringValue("city", city);
						PreferencesUtil.setStringValue("marriage", marriage);
						PreferencesUtil.setStringValue("refid", refid);
						PreferencesUtil.setStringValue("education", eduction);
						
						PreferencesUtil.setIntValue("id", id);
						PreferencesUtil.setStringValue("refid", refid);
						
						// The user's own referral id is the server id offset by 158000; for
						// example, id 42 is stored as "158042".
						int ids = 158000 + id;
						String myReferid = ids+"";
						PreferencesUtil.setStringValue("myReferid", myReferid);
						// Counters are initialised by sex: the first label seeds wealth and idcard
						// at 0, and every other value seeds charm at 0 with an unverified
						// profession.
						if (usersex.equals("男")) {
							PreferencesUtil.setIntValue("wealth", 0);
							PreferencesUtil.setIntValue("idcard", 0);
						} else {
						    PreferencesUtil.setIntValue("charm", 0);
						    PreferencesUtil.setStringValue("profession", "未认证");
						}
						
						// All profile preferences are written before the alias service starts and
						// the main screen opens.
						setAndSaveAlias(mContext);
						MainActivity.actionTo(mContext, 0, true);
						finish();
						// Earlier steps expose their live instances through static fields. Each is
						// finished only if non-null, so the back stack holds just the main screen.
						if (null != RegisterSecondActivity.secondInstance)
							RegisterSecondActivity.secondInstance.finish();
						if (null != RegisterFirstActivity.firstInstance)
							RegisterFirstActivity.firstInstance.finish();
					} else if (baseResult.getStatusCode().equals("nameExist")) {
						XToast.xtLong(mContext, baseResult.getStatusCodeInfo()); 
					} else if (baseResult.getStatusCode().equals("imeiExist")) {
						XToast.xtLong(mContext, baseResult.getStatusCodeInfo()); 
					} else if (baseResult.getStatusCode().equals("phoneExist")) {
						XToast.xtLong(mContext, baseResult.getStatusCodeInfo()); 
					}
				}

				@Override
				protected CBaseResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					// A failed response is not parsed and gives null. Successful bodies are parsed
					// into the status, id and message that onSuccess reads.
					return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
				}
 		});
	 }


}
