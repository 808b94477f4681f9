/*
 * Shows and edits the signed-in user's profile settings: the avatar and background images, basic
 * profile fields, two privacy switches, a version check and links to other screens. A row click
 * opens a DeleteDialogFragment and stores the dialog's purpose in the static dialogType. The
 * fragment then calls doPositiveClick, doNegativeClick or doListClick, which act on that stored
 * type. List choices and switch toggles go to the ChangeData endpoint, and only a success reply
 * writes the value to PreferencesUtil and the matching view. Gallery or camera pictures arrive as
 * a path in the static imagePath, which onResume crops, recompresses and uploads on a background
 * thread; uploadHandler reports the outcome and then fetches both images again.
 */
package com.privalio.ui.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.image.UploadUtil;
import com.privalio.service.UpdateService;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBackResult;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.photoview.PictureUtil;
import com.privalio.ui.widget.CircularImage;
import com.privalio.utils.AppUtil;
import com.privalio.utils.MathUtils;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.StringUtils;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.Header;

/**
 * Implements all three dialog listener interfaces, so one instance receives every
 * DeleteDialogFragment callback. The action a callback triggers is chosen by dialogType, not by
 * which dialog raised it.
 */
public class SettingActivity extends BaseActivity implements
		View.OnClickListener, DeleteDialogFragment.DialogClickListener,
		DeleteDialogFragment.DialogCityClickListener, DeleteDialogFragment.DialogAlbumClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they only
	 * need to differ from each other.
	 */
	private final int ALBUM_OPEN = 0x001;
	private final int CAMERA_OPEN = 0x002;
	
	public String imageType;
	/**
	 * Codes 1 to 12 serve twice. They are the dialogType that tells the dialog callbacks what to
	 * do, and for the profile fields and the two switches they are the type parameter of the
	 * ChangeData request, so changing a value changes what is sent to the server.
	 */
	private final int AGE = 1;
	private final int HEIGHT = 2;
	private final int WEIGHT = 3;
	private final int REVENUE = 4;
	private final int LIVINGPLACE = 5;
	private final int EDUCATION = 6;
	private final int MARRIAGE = 7;
	private final int SETBACK = 8;
	private final int SETHEAD = 9;
	private final int LOGOUT = 10;
	private final int HIDE = 11;
	private final int SEEPHONE = 12;
	
	private CircularImage headImage;//头像
	private ImageView backImage;//背景图
	private TextView nameTv;//姓名
	private TextView ageTv;//年龄
	private TextView heightTv;//身高
	private TextView weightTv;//体重
	private TextView revenueTv;//年收入
	private TextView provinceTv;//居住地省份
	private TextView cityTv;//居住地城市
	private TextView educationTv;//学历
	private TextView marriageTv;//婚姻状况
	
	/**
	 * Clickable rows; each one registers this activity as its listener in initView and is matched
	 * by its view id in onClick.
	 */
	private RelativeLayout backRl;
	private RelativeLayout headImageRl;
	private RelativeLayout nameRl;
	private RelativeLayout ageRl;
	private RelativeLayout heightRl;
	private RelativeLayout weightRl;
	private RelativeLayout revenueRl;
	private RelativeLayout livingRl;
	private RelativeLayout marriageRl;
	private RelativeLayout educationRl;
	private RelativeLayout hideRl;
	private Button consumeBtn;
	private Button helpBtn;
	private Button loginOutBtn;
	private Button aboutBtn;
	private Button argueBtn;
	private Button newBtn;
	private Button setHeadBtn;//设置照片
	private Button setBackBtn;//设置照片
	/**
	 * hideSwitch mirrors the hide string preference, and phoneSwitch mirrors the is_see_phone
	 * integer, where 1 means checked.
	 */
	private Switch hideSwitch;
	private Switch phoneSwitch;
	/**
	 * Static, so it outlives this instance within the process. onCreate resets it to 0, and
	 * onResume acts on SETBACK or SETHEAD when the app comes back from the gallery or camera. It
	 * is not cleared after an upload.
	 */
	private static int dialogType;
	private static Bitmap insertBitmap;
	/**
	 * Path of the picture to process. It is set by the gallery query in onActivityResult or by
	 * createCameraImageFile before the camera starts, and onResume then replaces it with the
	 * recompressed file. Being static, it survives a recreation of this activity within the same
	 * process.
	 */
	private static String imagePath;
	private String urlPath;
	private ScrollView settingSv;
	/**
	 * A fresh copy of the StringConstant array for the chosen field, built on each click and
	 * handed to the dialog.
	 */
	private static ArrayList<String> listStr;
	
	/**
	 * Heights as returned by MathUtils.getHeight during initView. zoomHead receives
	 * headImageHeight, while zoomBack and zoomImg2 crop to backImageHeight.
	 */
	private int headImageHeight;
	private int backImageHeight;
	
	/**
	 * Scroll offset used by onResume: four times the measured height of the hide row, for example
	 * 480 if that row measures 120.
	 */
	private int changePosition;
	
	/**
	 * The POSITION intent extra, 0 when absent; a value of 1 makes onResume scroll down to
	 * changePosition.
	 */
	private int position;
	
	public String picPath = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		
		// Reset on every creation because the static field may still hold a dialog type from an
		// earlier instance, which would make onResume start processing an image.
		dialogType = 0;
		
		initView();
		// Fetches the current background and avatar URLs; this is the no-argument requestData, not
		// the profile update.
		requestData();
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
	 * Activity. The position argument is read back in initView.
	 */
	public static void actionTo(Context context,int position){
		Intent intent = new Intent(context, SettingActivity.class);
		intent.putExtra("POSITION", position);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	private void initView() {
		//设置顶部中间标题
		position = getIntent().getIntExtra("POSITION", 0);
		mTitleNormal.setMiddleText("设置");
		//设置左侧标题
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);
		
		settingSv = (ScrollView) findViewById(R.id.activity_user_setting_scrollView);
		
		backRl = (RelativeLayout) findViewById(R.id.activity_user_setting_photo_layout);
		
		nameTv = (TextView) findViewById(R.id.activity_user_setting_name_tv);
		ageTv = (TextView) findViewById(R.id.activity_user_setting_age_tv);
		heightTv = (TextView) findViewById(R.id.activity_user_setting_height_tv);
		weightTv = (TextView) findViewById(R.id.activity_user_setting_weight_tv);
		revenueTv = (TextView) findViewById(R.id.activity_user_setting_revenue_tv);
		provinceTv = (TextView) findViewById(R.id.activity_user_setting_province_tv);
		cityTv = (TextView) findViewById(R.id.activity_user_setting_city_tv);
		educationTv = (TextView) findViewById(R.id.activity_user_setting_education_tv);
		marriageTv = (TextView) findViewById(R.id.activity_user_setting_marriage_tv);
		
		nameRl = (RelativeLayout) findViewById(R.id.activity_user_setting_name_rl);
		ageRl = (RelativeLayout) findViewById(R.id.activity_user_setting_age_rl);
		heightRl = (RelativeLayout) findViewById(R.id.activity_user_setting_height_rl);
		weightRl = (RelativeLayout) findViewById(R.id.activity_user_setting_weight_rl);
		revenueRl = (RelativeLayout) findViewById(R.id.activity_user_setting_revenue_rl);
		livingRl = (RelativeLayout) findViewById(R.id.activity_user_setting_living_rl);
		marriageRl = (RelativeLayout) findViewById(R.id.activity_user_setting_marriage_rl);
		educationRl = (RelativeLayout) findViewById(R.id.activity_user_setting_education_rl);
		consumeBtn = (Button) findViewById(R.id.activity_user_setting_accountinfo_btn);
		helpBtn = (Button) findViewById(R.id.activity_user_setting_help_btn);
		aboutBtn = (Button) findViewById(R.id.activity_user_setting_about_btn);
		argueBtn = (Button) findViewById(R.id.activity_user_setting_argue_btn);
		loginOutBtn = (Button) findViewById(R.id.activity_user_setting_logout_btn);
		newBtn = (Button) findViewById(R.id.activity_user_setting_new_btn);
		
		headImage = (CircularImage) findViewById(R.id.activity_user_setting_avator_iv);
		backImage = (ImageView) findViewById(R.id.activity_user_setting_background_iv);
		hideSwitch = (Switch) findViewById(R.id.activity_user_setting_hide_switch);
		phoneSwitch = (Switch) findViewById(R.id.activity_user_setting_phone_switch);
		
		headImageRl = (RelativeLayout) findViewById(R.id.activity_user_setting_avator_layout);
		hideRl = (RelativeLayout) findViewById(R.id.activity_setting_hide_rl);
		// These three measurements feed the scroll in onResume and the crops in zoomHead and
		// zoomBack.
		changePosition = MathUtils.getHeight(hideRl) * 4;
		headImageHeight = MathUtils.getHeight(headImageRl);
		backImageHeight = MathUtils.getHeight(backImage);
		
		//设置点击事件
		nameRl.setOnClickListener(this);
		ageRl.setOnClickListener(this);
		heightRl.setOnClickListener(this);
		weightRl.setOnClickListener(this);
		revenueRl.setOnClickListener(this);
		livingRl.setOnClickListener(this);
		marriageRl.setOnClickListener(this);
		educationRl.setOnClickListener(this);
		consumeBtn.setOnClickListener(this);
		helpBtn.setOnClickListener(this);
		aboutBtn.setOnClickListener(this);
		argueBtn.setOnClickListener(this);
		loginOutBtn.setOnClickListener(this);
		newBtn.setOnClickListener(this);
		backRl.setOnClickListener(this);
		headImageRl.setOnClickListener(this);
		
		// Fields are filled from preferences, which requestData(String, String, int) updates after
		// each confirmed change, so the screen shows the last value the server accepted.
		nameTv.setText(PreferencesUtil.getStringValue("name"));
		ageTv.setText(PreferencesUtil.getStringValue("age") + "岁");
		heightTv.setText(PreferencesUtil.getStringValue("height"));
		weightTv.setText(PreferencesUtil.getStringValue("weight"));
		revenueTv.setText(PreferencesUtil.getStringValue("revenue"));
		provinceTv.setText(PreferencesUtil.getStringValue("province"));
		cityTv.setText(PreferencesUtil.getStringValue("city"));
		educationTv.setText(PreferencesUtil.getStringValue("education"));
		marriageTv.setText(PreferencesUtil.getStringValue("marriage"));
		
		// Switch states are restored before their listeners are attached below, so restoring the
		// saved state sends no request.
		if(PreferencesUtil.getStringValue("hide").equals("隐身")){
			hideSwitch.setChecked(true);
		} else {
			hideSwitch.setChecked(false);
		}
		
		if(PreferencesUtil.getIntValue("is_see_phone") == 1){
			phoneSwitch.setChecked(true);
		} else {
			phoneSwitch.setChecked(false);
		}
		
		// Each toggle sends its new state right away; the stored preference changes only when the
		// server answers success.
		hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					requestData("隐身", null, HIDE);
				} else {
					requestData("公开", null, HIDE);
				}
			}
		});
		
		phoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					requestData("1", null, SEEPHONE);
				} else {
					requestData("0", null, SEEPHONE);
				}
			}
		});
	}
	
	/**
	 * 显示对话框
	 * @param title
	 * @param layout
	 * @param which
	 * @param list
	 */
	public void showDialog(String title,int layout,int which,ArrayList<String> list){
		// Stores which, because the later callbacks carry no type and need it to know what the
		// dialog was for. The same listener instance is then registered for list, city and album
		// callbacks.
		dialogType = which;
		DeleteDialogFragment dialog = DeleteDialogFragment.newInstance(mContext, title, layout,list,null);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// show commits through the passed transaction, which runs after this method returns on the
		// main thread, so the listeners set below are in place when the dialog appears.
		dialog.show(ft,"settingDialog");
		dialog.setDialogClickListener(this);
		dialog.setDialogCityClickListener(this);
		dialog.setDialogAlbumClickListener(this);
		dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {
			
			@Override
			public void dissmiss() {
			}
		});
	}
	
	public void openAlbum(){
		// ACTION_PICK on the external images table returns a content URI, which onActivityResult
		// resolves to a file path.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent,ALBUM_OPEN);
	}
	
	public void openCamera(){
		// The camera app writes the photo into the file given as EXTRA_OUTPUT. If that file cannot
		// be created, the camera is not started and only the stack trace is printed.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri uri = Uri.fromFile(createCameraImageFile());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent,CAMERA_OPEN);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When returning from the album, this runs before onResume, which then consumes imagePath. A
	 * photo taken needs no branch here because createCameraImageFile stored its path in imagePath
	 * before the camera was launched; a cancelled camera leaves that file empty, and it goes with
	 * its path.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		switch (requestCode) {
		case ALBUM_OPEN:
			if(resultCode == RESULT_OK){
			    // On RESULT_OK the picked item is queried for its DATA column to get a filesystem
			    // path. A URI without an authority skips the query and leaves imagePath as it was.
			    uri = data.getData();
			    if (!TextUtils.isEmpty(uri.getAuthority())) {
			        //查询选择图片
			        Cursor cursor = getContentResolver().query(
			                uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			        //返回 没找到选择图片
			        if (null == cursor) {
			            // Without a cursor the path cannot be resolved; imagePath keeps its
			            // previous value and onResume works with that.
			            return;
			        }
			        //光标移动至开头 获取图片路径
			        cursor.moveToFirst();
			        // The single row of the query holds the path of the picked image.
			        imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			        cursor.close();
			    }
			}
			break;
		case CAMERA_OPEN:
			if(resultCode != RESULT_OK){
				// With imagePath null, the next onResume shows the choose-a-photo toast instead of
				// trying to decode a missing image.
				PictureUtil.deleteTempFile(imagePath);
				imagePath = null;
			}
			break;
	
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reread on each resume so the name row shows the preference value after returning from
		// ChangeNameActivity.
		nameTv.setText(PreferencesUtil.getStringValue("name"));
		if(dialogType == 0 && position == 1){
			// Posted so the scroll runs after the layout pass, once the scroll view has its
			// content height. It is skipped once any dialog has set dialogType to a non-zero
			// value.
			settingSv.post(new Runnable() {
				
				@Override
				public void run() {
					settingSv.scrollTo(0, changePosition);
				}
			});
		}
		switch (dialogType) {
			case SETBACK:
				// Background flow: decode a reduced bitmap, crop a centred strip of
				// backImageHeight, write it as JPEG at quality 50 to a new file, then upload it
				// with type 2. Any exception along the way is only logged.
				if(!TextUtils.isEmpty(imagePath)){
					try {
						insertBitmap = PictureUtil.getSmallBitmap(imagePath,mContext);
						insertBitmap = zoomBack(insertBitmap,backImageHeight);
						if(insertBitmap == null){
							Toast.makeText(this,"请先选择照片！", Toast.LENGTH_SHORT).show();
						} else {
							File targetFile = createBackImageFile();
							FileOutputStream fos = new FileOutputStream(targetFile);
							insertBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
							fos.close();
							// The upload reads the recompressed file, not the original picked or
							// captured picture.
							imagePath = targetFile.getAbsolutePath();
							doUploadPic(imagePath,2);
						}
					} catch (Exception e) {
						Log.e("SettingActivity", "error", e);
					}
				}else {
					Toast.makeText(this,"请先选择照片！", Toast.LENGTH_SHORT).show();
				}
				break;
			case SETHEAD:
				// Avatar flow: the same steps as the background, but the crop is a centred square
				// and the upload type is 1.
				if(!TextUtils.isEmpty(imagePath)){
					try {
						insertBitmap = PictureUtil.getSmallBitmap(imagePath,mContext);
						insertBitmap = zoomHead(insertBitmap,headImageHeight);
						if(insertBitmap == null){
							Toast.makeText(this,"请先选择照片！", Toast.LENGTH_SHORT).show();
						} else {
							File targetFile = createHeadImageFile();
							FileOutputStream fos = new FileOutputStream(targetFile);
							insertBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
							fos.close();
							imagePath = targetFile.getAbsolutePath();
							doUploadPic(imagePath,1);
						}
					} catch (Exception e) {
						Log.e("SettingActivity", "error", e);
					}
				}else {
					Toast.makeText(this,"请先选择照片！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Rows with fixed choices copy a StringConstant array into listStr and open the list
		// dialog. The living-place row opens a province and city picker, which answers through the
		// two-argument doListClick.
		int id = v.getId();
		switch (id) {
		case R.id.activity_user_setting_photo_layout://设置背景图
			showDialog("选择添加方式",5,SETBACK,null);
			break;
		
		case R.id.activity_user_setting_avator_layout://设置头像
			showDialog("选择添加方式",5,SETHEAD,null);
			break;
		
		case R.id.activity_user_setting_name_rl://修改名字
			ChangeNameActivity.actionTo(mContext);
			break;
		
		case R.id.activity_user_setting_age_rl://修改年龄
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.ageList));
			showDialog("请选择年龄",7,AGE,listStr);
			break;
		
		case R.id.activity_user_setting_height_rl://修改身高
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.heightList));
			showDialog("请选择身高",7,HEIGHT,listStr);
			break;
		
		case R.id.activity_user_setting_weight_rl://修改体重
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.weightList));
			showDialog("请选择体重",7,WEIGHT,listStr);
			break;
		
		case R.id.activity_user_setting_revenue_rl://修改年收入
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.reveneList));
			showDialog("请选择年收入",7,REVENUE,listStr);
			break;
		
		case R.id.activity_user_setting_living_rl://修改居住地
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.provinceArray2));
			showDialog("请选择省份城市",8,LIVINGPLACE,listStr);
			break;
		
		case R.id.activity_user_setting_education_rl://修改学历
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.eductionList));
			showDialog("请选择学历",7,EDUCATION,listStr);
			break;
			
		case R.id.activity_user_setting_marriage_rl://修改婚姻状况
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.marriageList));
			showDialog("请选择婚姻状况",7,MARRIAGE,listStr);
			break;
			
		case R.id.activity_user_setting_accountinfo_btn://消费明细
			ConsumeDetailActivity.actionTo(mContext);
			break;
			
		case R.id.activity_user_setting_help_btn://约会提醒
			DateRemindActivity.actionTo(mContext);
			break;
			
		case R.id.activity_user_setting_about_btn://关于繁花
			AboutActivity.actionTo(mContext);
			break;
			
		case R.id.activity_user_setting_argue_btn://去吐槽
			// Type 0 matches no case in the dialog callbacks. On the next resume it also lets the
			// scroll in onResume run again when position is 1.
			showDialog("选择反馈类型",9,0,null);
			break;
			
		case R.id.activity_user_setting_new_btn://检查新版本
			getVersion();
			break;
			
		case R.id.activity_user_setting_logout_btn://注销
			showDialog("确定要注销吗？",2,LOGOUT,null);
			break;
			
		// The left title image was given this activity as its listener in initView, so its id
		// arrives here and closes the screen.
		case R.id.title_normal_left_iv:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void doPositiveClick() {
		// The positive button means gallery for both image types and confirmation for logout;
		// other types are ignored.
		switch (dialogType) {
		case SETBACK:
			openAlbum();
			break;
		case SETHEAD:
			openAlbum();
			break;
		case  LOGOUT:
			Intent logoutIntent=new Intent(mContext,LoginActivity.class);
			// NEW_TASK together with CLEAR_TASK removes this activity and everything below it, so
			// pressing back on the login screen does not return here. The login flag is cleared
			// right after the start call, in the same click.
			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logoutIntent);
			PreferencesUtil.setBooleanValue("isLogin", false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Width of the default display in pixels, read into a fresh DisplayMetrics.
	 */
	public int getPhoneWide(){
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        int screenWidth = dm.widthPixels;			//获得屏幕宽
        return screenWidth;
	}
	
	/**
	 * Crops to the background height from the vertical middle. For a 1000 px tall image and
	 * imageHeight 300, the strip starts at 500 − 150 = 350 and keeps rows 350 to 649 at full
	 * width. An image no taller than imageHeight is copied whole.
	 */
	public Bitmap zoomBack(Bitmap bm,int imageHeight){
		int width = bm.getWidth();
        int height = bm.getHeight();
        // 图片高于背景图时从中间截取背景图高度，否则保留整张图片
        if(imageHeight < height){
        	bm = Bitmap.createBitmap(bm, 0, 
        			(int) (height / 2.0F - imageHeight / 2.0F), width, imageHeight);
        } else {
        	bm = Bitmap.createBitmap(bm, 0, 0, width, height);
        }
        return bm;
	}
	
	/**
	 * Cuts the largest centred square. A 1200×800 image gives x = 600 − 400 = 200 and an 800×800
	 * square; a 600×900 portrait gives y = 450 − 300 = 150 and a 600×600 square.
	 */
	public Bitmap zoomHead(Bitmap bm,int imageHeight){
		int width = bm.getWidth();
        int height = bm.getHeight();
        // 从图片中间截取正方形
        if(width > height){//横向图片
        	bm = Bitmap.createBitmap(bm, (int) (width / 2.0F - height / 2.0F), 0, height, height);
        } else {
        	bm = Bitmap.createBitmap(bm, 0, 
            		(int) (height / 2.0F - width / 2.0F), width, width);
        }
        
        return bm;
	}
	
	/**
	 * Takes the same centred strip as zoomBack using backImageHeight. An image exactly that tall
	 * goes through createBitmap and keeps its full size, while a shorter one is returned
	 * unchanged.
	 */
	public Bitmap  zoomImg2(Bitmap bm) {
		getPhoneWide();
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        if(height >= backImageHeight){
        	Bitmap bitmap = Bitmap.createBitmap(bm, 0, (int) (height / 2.0F - backImageHeight / 2.0F), 
        			width, backImageHeight, null, false);
        	ByteArrayOutputStream baos = new ByteArrayOutputStream();   
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);   
          return bitmap;
        }
        
        return bm;
    }
	
	
	@Override
	public void doNegativeClick() {
		// The negative button opens the camera for either image type; createCameraImageFile has
		// already stored the photo's path in imagePath by the time onResume runs.
		switch (dialogType) {
		case SETBACK:
			openCamera();
			break;
		case SETHEAD:
			openCamera();
			break;

		default:
			break;
		}
	}

	@Override
	public void doListClick(String content) {
		// AGE sends the number StringUtils.getAge derives from the picked text, and that number,
		// not the label, is what gets stored and shown. Every other field sends the picked text
		// unchanged.
		switch (dialogType) {
		case AGE:
			requestData(String.valueOf(StringUtils.getAge(content)), null, AGE);
			break;
		case HEIGHT:
			requestData(content, null, HEIGHT);
			break;
		case WEIGHT:
			requestData(content, null, WEIGHT);
			break;
		case REVENUE:
			requestData(content, null, REVENUE);
			break;
		case EDUCATION:
			requestData(content, null, EDUCATION);
			break;
		case MARRIAGE:
			requestData(content, null, MARRIAGE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void doListClick(String content, String content2) {
		switch (dialogType) {
		case LIVINGPLACE:
			requestData(content, content2, LIVINGPLACE);
			break;

		default:
			break;
		}
	}
	/**
	 * 修改个人信息
	 * @param type
	 */
	public void requestData(final String data, final String data2,final int type) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setUserAgent("changeName Android");
		RequestParams param = new RequestParams();
		param.put("sid", PreferencesUtil.getIntValue("id"));
		param.put("data", data);
		param.put("data2", data2);
		param.put("type", type);
		// The request parameters are encoded as GB2312 rather than the library's default charset.
		param.setContentEncoding("GB2312");
		client.post((StringConstant.Url2 + "ChangeData"), param,new BaseJsonHttpResponseHandler<CBaseResult>() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, CBaseResult baseResult) {
				// The failure toast separates having no connectivity from any other error, which
				// is always reported as a server timeout whatever the status code.
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else {
					XToast.xtShort(mContext, "请求服务器超时!");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String rawJsonResponse, CBaseResult response) {
				// Only a success status commits, and then the preference and the view change
				// together. A failure status shows the server's message, and any other status is
				// ignored.
				if(response.getStatusCode().equals("success")) {
					switch (type) {
					case AGE:
						PreferencesUtil.setStringValue("age", data);
						ageTv.setText(data + "岁");
						break;
					case HEIGHT:
						PreferencesUtil.setStringValue("height", data);
						heightTv.setText(data);
						break;
					case WEIGHT:
						PreferencesUtil.setStringValue("weight", data);
						weightTv.setText(data);
						break;
					case REVENUE:
						PreferencesUtil.setStringValue("revenue", data);
						revenueTv.setText(data);
						break;
					case LIVINGPLACE:
						PreferencesUtil.setStringValue("province", data);
						PreferencesUtil.setStringValue("city", data2);
						provinceTv.setText(data);
						cityTv.setText(data2);
						break;
					case EDUCATION:
						PreferencesUtil.setStringValue("education", data);
						educationTv.setText(data);
						break;
					case MARRIAGE:
						PreferencesUtil.setStringValue("marriage", data);
						marriageTv.setText(data);
						break;
					case HIDE:
						PreferencesUtil.setStringValue("hide", data);
						if(data.equals("公开")){
							// Setting a switch to the state it already has fires no change
							// listener, so this confirmation does not send the request again.
							hideSwitch.setChecked(false);
						} else {
							hideSwitch.setChecked(true);
						}
						break;
					case SEEPHONE:
						// data is "1" or "0" as sent by the phone switch; 0 unchecks the switch
						// and any other number checks it.
						int isSee = Integer.valueOf(data);
						PreferencesUtil.setIntValue("is_see_phone", isSee);
						if(isSee == 0) {
							phoneSwitch.setChecked(false);
						} else {
							phoneSwitch.setChecked(true);
						}
						break;
					default:
						break;
					}
				}else if(response.getStatusCode().equals("failure")){
					XToast.xtLong(mContext, response.getStatusCodeInfo());
				}
			}

			@Override
			protected CBaseResult parseResponse(String rawJsonData,boolean isFailure) throws Throwable {
				// A failed request yields a null result object, so onFailure must not rely on its
				// last argument.
				if (isFailure) {
					return null;
				} else {
					return TParseTool.parseBaseResult(rawJsonData);
				}
			}
		});
	}
	
	/**
	 * 上传头像或背景图
	 * @param path
	 * @param type
	 */
	public void doUploadPic(final String path,final int type){
		// imagePath is set to urlPath first, so the file to upload travels only in path. The
		// upload then runs on a new thread, and its outcome reaches the UI only through
		// uploadHandler messages.
		imagePath = urlPath;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					doUploadImg(path,type);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = 300;
					// Code 300 reports a malformed upload URL.
					uploadHandler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * Synchronized on the activity, so uploads started in quick succession run one after another.
	 * A null path posts 400. Otherwise the trimmed server reply "1" posts 100, and any other reply
	 * posts 200.
	 */
	public synchronized boolean doUploadImg(String path,int type) throws MalformedURLException{
		Message message = new Message();
		if(path == null){
			message.what = 400;
            uploadHandler.sendMessage(message);
        } else {
            File file=new File(path);
            imageType = ".jpg";
            if (file != null) {
                // Sends the file with the user id and the type, where 1 is the avatar and 2 the
                // background, as chosen in onResume.
                String result=UploadUtil.uploadFile(file,String.valueOf(PreferencesUtil.getIntValue("id")), type, 1);
                if(result.trim().equals("1")){
                	message.what = 100; 
                	uploadHandler.sendMessage(message);
                } else {
                	message.what = 200; 
                	uploadHandler.sendMessage(message);
                }
            }
        }
		return false;
		
	}
	
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed on the main
	 * thread, so handleMessage runs there and may show toasts. A successful upload also fetches
	 * both images again, so the new picture is shown as the server now holds it.
	 */
	Handler uploadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 100: 
					XToast.xtShort(mContext, "上传成功！");
					requestData();
					break;
				case 200: 
					XToast.xtShort(mContext, "上传头像失败！");
					break;		
				case 300: 
					XToast.xtShort(mContext, "网络错误！");
					break;
				case 400: 
					XToast.xtShort(mContext, "请选择图片！");
					break;
				// Code 1 expects a Bundle whose result string is shown before the images are
				// fetched again.
				case 1:
					Bundle b = msg.getData();
					XToast.xtShort(mContext, b.getString("result"));
					requestData();
					break;
				default: XToast.xtShort(mContext, "网络异常");
	                break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * 获取背景图与头像
	 */
	public void requestData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setUserAgent("changeName Android");
		RequestParams param = new RequestParams();
		param.put("uid", PreferencesUtil.getIntValue("id"));
		param.setContentEncoding("GB2312");
		client.post((StringConstant.Url2 + "GetBackAndHead"), param,new BaseJsonHttpResponseHandler<CBackResult>() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, CBackResult baseResult) {
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,CBackResult response) {
				if(response.getStatusCode().equals("success")) {
					if(!TextUtils.isEmpty(response.getBackpath())) {
						ImageLoaderHelper.loadImage(SettingActivity.this, response.getBackpath(),backImage);
					}
					if(!TextUtils.isEmpty(response.getHeadpath())) {
						ImageLoaderHelper.loadImage(SettingActivity.this, response.getHeadpath(),headImage,0);
					}
				}else if(response.getStatusCode().equals("failure")){
				}
			}

			@Override
			protected CBackResult parseResponse(String rawJsonData,boolean isFailure) throws Throwable {
				if (isFailure) {
					return null;
				} else {
					return TParseTool.parseBackResult(rawJsonData);
				}
			}
		});
	}
	
	/**
	 * Names the file with a timestamp to the second, so two calls within the same second reuse one
	 * name. Any existing file of that name is deleted and recreated empty, for onResume to fill.
	 */
	private File createHeadImageFile() throws IOException {    
        
	     // Create an image file name     
	     SimpleDateFormat deFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	     String timeStamp = deFormat.format(new Date());    
	     String imageFileName = "privalio_head" + timeStamp + ".jpg";    
	     File image = new File(PictureUtil.getAlbumDir2(),imageFileName);
	     if(image.exists()){
	    	 image.delete();
	     }
	     image.createNewFile();
         return image;
     }
	
	 /**
	  * Follows the same naming and replace rule as the head file, with its own prefix, in the
	  * folder from getAlbumDir2.
	  */
	 private File createBackImageFile() throws IOException {    
	        
	     // Create an image file name     
	     SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	     String timeStamp = timeFormat.format(new Date());    
	     String imageFileName = "privalio_back" + timeStamp + ".jpg";    
	     File image = new File(PictureUtil.getAlbumDir2(),imageFileName);
	     if(image.exists()){
	    	 image.delete();
	     }
	     image.createNewFile();
	     return image;
     }
	 
	 /**
	  * Camera files go to getAlbumDir rather than getAlbumDir2. The file is created empty here and
	  * filled by the camera app.
	  */
	 private File createCameraImageFile() throws IOException {    
	        
	     // Create an image file name     
	     SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	     String timeStamp = timeFormat.format(new Date());    
	     String imageFileName = "privalio_camera" + timeStamp + ".jpg";    
	     File image = new File(PictureUtil.getAlbumDir(),imageFileName);
	     if(image.exists()){
	    	 image.delete();
	     }
	     image.createNewFile();
	     // The path is stored before the camera starts, because onActivityResult has no branch
	     // for a photo taken and onResume reads this path.
	     imagePath = image.getAbsolutePath();
	     return image;
  }

	/**
	 * Opens SuggestActivity with the fault-report label; doSetHeadClick opens the same screen with
	 * the product-suggestion label.
	 */
	public void doSetCoverClick() {
		//故障反馈
		SuggestActivity.actionTo(mContext,"故障反馈");
	}
	
	public void doSetHeadClick() {
		//产品建议
		SuggestActivity.actionTo(mContext, "产品建议");
	}
	
	/**
	 * Opens the date reminder screen, the same target as the help button in onClick.
	 */
	public void doSetBackClick() {
		//约会提醒
		DateRemindActivity.actionTo(mContext);
	}
	
	public void doDeleteClick() {
		ComplainActivity.actionTo(mContext);
	}
	
	/**
	 * Asks before updating. The positive button starts UpdateService, and the negative listener
	 * does nothing, so the dialog simply closes.
	 */
	private void doNewVersionUpdate(){
        String updateMessage = "当前检测到繁花有新版本,是否更新？";
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("软件更新")
                .setMessage(updateMessage)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {  //更新
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext,UpdateService.class);
                    	startService(intent);
                    }
                })
                .setNegativeButton("暂不更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {

                            }
                        }).create();
        dialog.show();
    }
	
	/**
	 * 获取版本号
	 */
	public void getVersion() {
		// Posts no parameters. A server version greater than AppUtil.getVersionCode prompts the
		// update dialog, and an equal or lower one shows the up-to-date toast. A failure status
		// and any failure while the network is available show nothing.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setUserAgent("Version Android");
		RequestParams param = new RequestParams();
		param.setContentEncoding("GB2312");
		client.post((StringConstant.Url2 + "GetVersion"), param,new BaseJsonHttpResponseHandler<CBaseResult>() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,String rawJsonResponse, CBaseResult base) {
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,CBaseResult response) {
				if(response.getStatusCode().equals("success")) {
					if(response.getVersion()> AppUtil.getVersionCode(mContext)){
						doNewVersionUpdate();
					}else{
						XToast.xtLong(mContext, "您的版本已是最新版本");
					}
				}else if(response.getStatusCode().equals("failure")){
				}
			}

			@Override
			protected CBaseResult parseResponse(String rawJsonData,boolean isFailure) throws Throwable {
				if (isFailure) {
					return null;
				} else {
					return TParseTool.parseBaseResult(rawJsonData);
				}
			}
		});
	}
}
