/*
 * Shows the user's public and private photos in two grids, uploads a new photo chosen from the
 * album picker or taken with the camera, and acts on a long-pressed photo (delete, or set it as
 * cover, face or background). requestData fills each adapter from GetMyPic with the shared add
 * tile first. Tapping the add tile records the target grid in static flags and opens a choice
 * dialog whose callbacks start the picker or camera. The resulting file path lands in publicPath
 * or privatePath, and onResume compresses and uploads it on a worker thread, with uploadHandler
 * reporting back and reloading. A long press stores the photo's id, grid and item in fields that
 * the dialog callbacks pass to opreateData.
 */
package com.privalio.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.image.UploadUtil;
import com.privalio.ui.adapter.PhotoDispatch2Adapter;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CImageResult;
import com.privalio.ui.data.json.entity.CImageVo;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.photoview.PhotoViewActivity;
import com.privalio.ui.photoview.PictureUtil;
import com.privalio.ui.widget.MyGridView;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class MyAlbumActivity extends BaseActivity implements View.OnClickListener,DeleteDialogFragment.DialogAlbumClickListener,DeleteDialogFragment.DialogClickListener
{
	/**
	 * Request code for startActivityForResult; onActivityResult matches it to read the picked
	 * image's file path.
	 */
	private final int IMAGE_OPEN = 1;
	/**
	 * Request code for the camera; onActivityResult uses it only to clean up when the shot is
	 * cancelled.
	 */
	private final int CAMERA_OPEN = 2;
	private final static String TAG = "MyAlbumActivity";
	/**
	 * These statics keep their values across activity instances. They are set by onActivityResult
	 * (album) or createCameraImageFile (camera), and consumed and cleared by onResume or by
	 * uploadHandler on success.
	 */
	private static String privatePath;//私信照片路径
	private static String publicPath; //公开照片路径
	/**
	 * 0 means no add tile has been tapped yet, so onResume skips both branches.
	 */
	private static int isPrivate = 0;// 1:公开照片 2:私密照片
	/**
	 * Set together with isPrivate in the add-tile click listeners, so the two always carry the
	 * same grid number.
	 */
	private static int isCamera = 0;
	/**
	 * Nothing sets these to anything but 0, which matches requestData putting the add tile
	 * (imageVo) first in each adapter.
	 */
	private static int publicPosition = 0; // 公开照片中添加项的位置
	private static int privatePosition = 0;// 私密照片中添加项的位置
	/**
	 * Refreshed on every tap and long press from the tapped view; read by PhotoViewActivity
	 * launches and by the dialog callbacks.
	 */
	private static int deletePubId;  //公开照片删除
	private static int deletePriId;  //私密照片删除
	private static Bitmap insertBitmap;
	/**
	 * Set only by the long-press listeners. The dialog callbacks treat 1 as public and any other
	 * value as private.
	 */
	private static int deleteFromWhich; //判断点击删除时是在公开照片还是私密照片
	private MyGridView publicGv; 
	private MyGridView privateGv;
	private TextView remindTv;
	/**
	 * The long-pressed item, removed from its adapter once a delete request reports success.
	 */
	CImageVo deleteItem;
	PhotoDispatch2Adapter privateAdapter;
	PhotoDispatch2Adapter publicAdapter;
	
	/**
	 * Holds the scaled plus icon only during initView. It is nulled afterwards, leaving imageVo as
	 * its holder.
	 */
	private Bitmap bmp;
	/**
	 * Path of the last camera target file, kept so a cancelled shot's empty file can be deleted.
	 */
	private String imagePath;
	/**
	 * One add-tile instance shared by both adapters; requestData re-adds it first after each
	 * clear.
	 */
	private CImageVo imageVo;
	/**
	 * Starts at 0. The add-tile listeners set it to 1 and a successful upload sets it to 2.
	 * doPositiveClick opens the album only while it is 1.
	 */
	private int positiveClick = 0; //点击添加图片监听 1:用户点了添加图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_page);
		
		// The statics keep values from a previous instance. Resetting them here keeps onResume
		// from acting on a leftover path or grid choice.
		publicPosition = 0;
		privatePosition = 0;
		isPrivate = 0; 
		isCamera = 0;
		privatePath = null;
		publicPath = null;
		deletePubId = 0;
		deletePriId = 0;
		
		initView();
	}
	
	public static void actionTo(Context context) {
		Intent rIntent = new Intent(context, MyAlbumActivity.class);
		// NEW_TASK lets callers start this screen from a context that is not an activity.
		rIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(rIntent);
	}

	private void initView() {
		mTitleNormal.setMiddleText("我的相册");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		// The left icon's click reaches onClick, where title_normal_left_iv finishes the activity.
		mTitleNormal.setOnLeftClickListener(this);
		
		remindTv = (TextView)findViewById(R.id.activity_photo_page_private_tv);
		// The text changes only when the stored value equals this one literal; otherwise the
		// layout's own text stays.
		if (PreferencesUtil.getStringValue("sex").equals("男")) {
			remindTv.setText("仅对初级会员以上会员开放");
		}
		
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.plus2);
		int width = getPhoneWide();
		// Scaled to a quarter of the screen width, so a 1080 px wide screen gives a 270x270 tile,
		// the same size getPicWide hands to the adapters.
		bmp = Bitmap.createScaledBitmap(bmp, width/4, width/4, true);
		imageVo = new CImageVo();
		imageVo.setBitmap(bmp);
		
		privateGv = (MyGridView)findViewById(R.id.activity_photo_page_private_gridview);
		privateAdapter = new PhotoDispatch2Adapter(mContext,imageVo,4,getPicWide());
		privateGv.setAdapter(privateAdapter);
		
		publicGv = (MyGridView)findViewById(R.id.activity_photo_page_public_gridview);
		publicAdapter = new PhotoDispatch2Adapter(mContext,imageVo,4,getPicWide());
		publicGv.setAdapter(publicAdapter);
		bmp = null;
		// Loads asynchronously. Until the response arrives, the grids show only what the adapters
		// were built with.
		requestData();
		
		privateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				
				// The id is read before the branch so a tap on a real photo can pass it to
				// PhotoViewActivity; the last argument is 1 here and 0 for the public grid.
				deletePriId = privateAdapter.getId(view);
				// Tapping the add tile sets both flags to 2 so onResume takes the private branch,
				// then opens dialog kind 5 with positiveClick 1 so doPositiveClick may open the
				// album.
				if (privatePosition == position) {	
					isPrivate = 2;    // 表示私密照片
					isCamera = 2;
					
					showDialog("选择添加方式",5);
					positiveClick = 1;
				}else{
					PhotoViewActivity.actionTo(mContext, deletePriId, 0, 1);
				}
			}
		});
		
		privateGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				// All three fields are stored before the dialog opens, because the dialog
				// callbacks read them later.
				deletePriId = privateAdapter.getId(view);	
				deleteFromWhich = 2;
				deleteItem = privateAdapter.getmItem(view);
				int verify = privateAdapter.getVerify(view);
				
				
				// The dialog opens only for a photo tile whose verify value is 0. Returning true
				// consumes the long press either way, so it never also fires as a tap.
				if(privatePosition != position && verify == 0 ){
					showDialog("图片",4);
				}
				return true;
			}
		});
		
		publicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				// Same as the private grid, except the flags become 1 and PhotoViewActivity gets 0
				// as its last argument.
				deletePubId = publicAdapter.getId(view);
				
				if (publicPosition == position) {
					isPrivate = 1;        // 表示公开照片
					isCamera = 1;
					
					showDialog("选择添加方式",5);
					positiveClick = 1;
					
				}else{
					PhotoViewActivity.actionTo(mContext, deletePubId, 0, 0);
				}
			}
		});
		
		publicGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Public counterpart of the private long press: deleteFromWhich 1 sends the
				// callbacks to deletePubId and publicAdapter.
				deletePubId = publicAdapter.getId(view);
				deleteFromWhich = 1;
				deleteItem = publicAdapter.getmItem(view);
				int verify = publicAdapter.getVerify(view);
				if(publicPosition != position && verify == 0 ){
					showDialog("图片",4);
				}
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		// onResume also runs after the picker or camera returns, so this is where the chosen photo
		// gets uploaded. isPrivate picks the grid (1 public, 2 private). Clearing the path when the
		// upload starts stops the next resume from uploading it again.
		if (isPrivate == 1 || isCamera == 1) {
			// TextUtils.isEmpty already rejects null, so with an empty path nothing happens and no
			// toast is shown.
			if (isPrivate == 1 && !TextUtils.isEmpty(publicPath)) {
				if (publicPath != null) {
					try {
						Bitmap bm = PictureUtil.getSmallBitmap(publicPath,mContext);
						if (bm == null) {
							Toast.makeText(this, "请先选择照片！", Toast.LENGTH_SHORT)
									.show();
						} else {
							// The source is shrunk, then written as a new JPEG at quality 50 in
							// getAlbumDir2. That copy is what gets uploaded.
							File targetFile = createUploadImageFile();
							FileOutputStream fos = new FileOutputStream(
									targetFile);
							bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
							fos.close();

							publicPath = null;
							doUploadPic(targetFile.getAbsolutePath(), 1);

						}
					} catch (Exception e) {
						Log.e(TAG, "error", e);
					}
				} else {
					Toast.makeText(this, "请先选择照片！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}else if(isPrivate == 2 || isCamera == 2){// 上传图片
			if (isPrivate == 2 && !TextUtils.isEmpty(privatePath))
			{
				if (privatePath != null) {
					try {
						Bitmap bm = PictureUtil.getSmallBitmap(privatePath,mContext);
						if (bm == null) {
							Toast.makeText(this, "请先选择照片！", Toast.LENGTH_SHORT)
									.show();
						} else {
							// Same compress-and-upload steps as the public branch, sent with type
							// 2.
							File targetFile = createUploadImageFile();
							FileOutputStream fos = new FileOutputStream(targetFile);
							bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
							fos.close();

							privatePath = null;
							doUploadPic(targetFile.getAbsolutePath(), 2);
						}
					} catch (Exception e) {
						Log.e(TAG, "error", e);
					}
				} else {
					Toast.makeText(this, "请先选择照片！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	@Override 
	public void  onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data); 
		
		// The album pick is handled here. For the camera, createCameraImageFile already stored the
		// output path before launch, so onResume finds it without a result; a cancelled camera
		// leaves an empty file, which goes with its path.
		if ((resultCode == RESULT_OK) && (requestCode == IMAGE_OPEN)) { // 从相册选择
			Uri uri = data.getData();
			String authority = uri.getAuthority();
			// A URI without an authority is skipped, leaving both path fields unchanged, so
			// onResume uploads nothing.
			if(!TextUtils.isEmpty(authority)){
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(uri,
						proj, null, null, null);
			    if(cursor != null){
				    // Reads the file path from the first row. Only the field matching isPrivate is
				    // set; with isPrivate 0 the pick is dropped.
				    cursor.moveToFirst();
				    if (isPrivate == 2) {
				    	privatePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					}
				    if (isPrivate == 1) {
				    	publicPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					}
				    cursor.close();
				}
			}
		} else if ((resultCode != RESULT_OK) && (requestCode == CAMERA_OPEN)) { // 取消拍照
			// Deletes the empty file made before launch and clears both paths so onResume finds
			// nothing to upload.
			PictureUtil.deleteTempFile(imagePath);
			publicPath = null;
			privatePath = null;
		}
	} 

	
	public void showDialog(String title,int which) 
	{ 
		// which chooses the dialog kind (4 for photo actions, 5 for the add choice). This activity
		// registers as both listener types, so the do*Click methods below receive the buttons.
		DeleteDialogFragment df = DeleteDialogFragment.newInstance(title,which,null);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		df.show(ft,"albumDialog");
		df.setDialogClickListener(this);
		df.setDialogAlbumClickListener(this);
		df.setDismissListener(new DeleteDialogFragment.DismissListener() {
			
			@Override
			public void dissmiss() {
			}
		});
	}
	
	public void openAlbum(){ //打开相册
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
        // The result arrives in onActivityResult under IMAGE_OPEN, before onResume runs.
        startActivityForResult(intent, IMAGE_OPEN);
	}
	
	public void openCamera(){// 打开相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// If the target file cannot be created, the camera is never launched and the exception
			// is only printed.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCameraImageFile())); 
			startActivityForResult(intent, CAMERA_OPEN); 
		} catch (IOException e) { 
			e.printStackTrace();
		}
	}
	public int getPhoneWide(){
	    DisplayMetrics dm = new DisplayMetrics(); 
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenWidth = dm.widthPixels;    			
		return screenWidth; 
	}
	
	/**
	 * A quarter of the screen width in pixels, e.g. 1080 gives 270, the cell size given to both
	 * adapters.
	 */
	public int getPicWide(){
	     DisplayMetrics dm = new DisplayMetrics(); 
	     getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenWidth = dm.widthPixels; 
		return screenWidth/4;
	}
	

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id)
		{
		case R.id.extend_announce_layout:
			AnnounceActivity.actionTo(mContext);
			break;

		case R.id.extend_QR_layout:
			MyQcCodeActivity.actionTo(mContext);
			break;

		case R.id.extend_acheive_layout:
			AchieveActivity.actionTo(mContext);
			break;
			
		case R.id.title_normal_left_iv:
			finish();
			break;

		default:
			break;
		}

	}
	
	
	/**
	 * The upload runs off the main thread. Results come back only as uploadHandler codes: 100
	 * success, 200 server refusal, 300 bad URL, 400 no path.
	 */
	public void doUploadPic(final String path,final int type) {
		// Shown on the main thread before the worker starts.
		XToast.xtShort(mContext, "上传中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only MalformedURLException is caught here, and it is reported as code 300.
					doUploadImg(path,type);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = 300;
					uploadHandler.sendMessage(message);
				}
			}
		}).start();

	}
	
	/**
	 * synchronized, so uploads on this instance run one at a time. It always returns false; the
	 * outcome goes out only as a handler message: 400 for a null path, 100 when the server reply
	 * trims to "1", 200 for any other reply. The user id comes from preferences and type is 1 for
	 * public, 2 for private.
	 */
	public synchronized boolean doUploadImg(String path,int type) throws MalformedURLException {
		Message message = new Message();
		if (path == null) {
			message.what = 400;
			uploadHandler.sendMessage(message);
		} else {
			File file = new File(path);
			if (file != null) {
				String result = UploadUtil.uploadFile(file, String.valueOf(PreferencesUtil
						.getIntValue("id")), type);
				if (result.trim().equals("1")) {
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
	
	@SuppressLint("HandlerLeak")
	Handler uploadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				switch (msg.what)
				{
				case 100:// 添加成功
					XToast.xtShort(mContext, "上传照片成功！");
					// Setting 2 stops a later positive click from opening the album until the add
					// tile is tapped again. Clearing both paths stops onResume from uploading them
					// again before requestData reloads the grids.
					positiveClick = 2;
					publicPath = null;
					privatePath = null;
				    requestData();
					break;
				case 200:// 失败
					XToast.xtShort(mContext, "上传照片失败！");
					break;
				case 300:// 网络错误
					XToast.xtShort(mContext, "网络错误！");
					break;
				case 400:// 未选择图片
					XToast.xtShort(mContext, "请选择图片！");
					break;
				default:
					XToast.xtShort(mContext, "网络异常");
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	

	 /**
	  * Posts the user id and type "small" to GetMyPic. parseResponse returns null for failed
	  * responses. On "success", each list that is present replaces its adapter's contents behind
	  * imageVo, keeping the add tile at position 0 as the click listeners expect. Other statuses
	  * change nothing.
	  */
	 public void requestData() {
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setUserAgent("apt Android");
			RequestParams userLoginParam = new RequestParams();
			userLoginParam.put("id", PreferencesUtil.getIntValue("id"));
			userLoginParam.put("type", "small");
			userLoginParam.setContentEncoding("GB2312");
			
			asyncHttpClient.post(StringConstant.Url2 + "GetMyPic",userLoginParam,
					new BaseJsonHttpResponseHandler<CImageResult>() {

						@Override
						protected CImageResult parseResponse(String rawJsonData,
								boolean isFailure) throws Throwable {
							return isFailure ? null : TParseTool.parseImageResult(rawJsonData);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, String rawJsonResponse,
								CImageResult image) {
							
							if (!NetworkUtil.isNetworkAvailable(MyAlbumActivity.mContext)) {
								XToast.xtShort(MyAlbumActivity.mContext, "这里没有网络连接~");
							}
							// This timeout toast is shown on every failure, after the no-network
							// toast when that applies.
							XToast.xtShort(mContext, "请求服务器超时!");
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String rawJsonResponse, CImageResult image) {
							final String status = image.getStatusCode();
							
							if (status.equals("success"))
							{
								if(image.getList() != null){
									publicAdapter.clear();
									publicAdapter.add(imageVo);
									publicAdapter.add(image.getList());
								}
								if(image.getList2() != null){
									privateAdapter.clear();
									privateAdapter.add(imageVo);
									privateAdapter.add(image.getList2());
								}
							}else if(status.equals("failure")){
								
							}else if(status.equals("failure_level")){
								
							}
						}
					});

		}
	
		
		/**
		 * Builds one request for four actions. delete sends only the photo id, and the other three
		 * also send the user id as uid. Any other action string sends no id. The caller chooses
		 * the URL.
		 */
		public void opreateData(String url,int id,final String action) {
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setUserAgent("apt Android");
			RequestParams userLoginParam = new RequestParams();
			if (action.equals("delete")) { //删除图片
				userLoginParam.put("id",id);
			}else if(action.equals("setCover")){// 设置封面
				userLoginParam.put("id",id);
				userLoginParam.put("uid", PreferencesUtil.getIntValue("id"));
			}else if(action.equals("setHead")){// 设置头像
				userLoginParam.put("id",id);
				userLoginParam.put("uid", PreferencesUtil.getIntValue("id"));
			}else if(action.equals("setBack")){
				userLoginParam.put("id",id);
				userLoginParam.put("uid", PreferencesUtil.getIntValue("id"));
			}
			userLoginParam.setContentEncoding("GB2312");
			
			asyncHttpClient.post(url,userLoginParam,
					new BaseJsonHttpResponseHandler<CBaseResult>() {

						@Override
						protected CBaseResult parseResponse(String rawJsonData,
								boolean isFailure) throws Throwable {
							return isFailure ? null : TParseTool.parseBaseResult(rawJsonData);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, String rawJsonResponse,
								CBaseResult base) {
							
							if (!NetworkUtil.isNetworkAvailable(MyAlbumActivity.mContext)) {
								XToast.xtShort(MyAlbumActivity.mContext, "这里没有网络连接~");
							}
							XToast.xtShort(mContext, "请求服务器超时!");
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String rawJsonResponse, CBaseResult base) {
							final String status = base.getStatusCode();
							
							if (status.equals("success"))
							{
								// A delete removes deleteItem locally instead of reloading, using
								// the grid recorded by the last long press.
								if (action.equals("delete")) { //删除图片
									XToast.xtLong(mContext,"删除图片成功");
									if (deleteFromWhich == 1) {
										publicAdapter.remove(deleteItem);
									}else{
										privateAdapter.remove(deleteItem);
									}
								}else if(action.equals("setBack")){// 设置背景
									XToast.xtShort(mContext,"主页背景设置成功");
								}else if(action.equals("setHead")){// 设置头像
									XToast.xtShort(mContext,"个人头像设置成功");
								}else if(action.equals("setCover")){// 设置封面
									XToast.xtShort(mContext,"相册封面设置成功");
								}
							}else if(status.equals("failure")){
								
							}
						}
					});

		}


		@Override
		protected void onDestroy() {
			// bmp is nulled in initView, so this recycles only if it was set again.
			if (bmp != null) {
				bmp.recycle();
			}
			super.onDestroy();
		}


		@Override
		public void doSetCoverClick() {// 设置封面
			
			// Each callback below sends the id from the grid of the last long press to its
			// endpoint.
			if (deleteFromWhich == 1) {
				opreateData(StringConstant.Url2 + "setMyCover",deletePubId,"setCover");
			}else{
				opreateData(StringConstant.Url2 + "setMyCover",deletePriId,"setCover");
			}
		}


		@Override
		public void doSetHeadClick() {// 设置头像
			if (deleteFromWhich == 1) {
				opreateData(StringConstant.Url2 + "setMyFace",deletePubId,"setHead");
			}else{
				opreateData(StringConstant.Url2 + "setMyFace",deletePriId,"setHead");
			}
			
		}


		@Override
		public void doSetBackClick() {
			if (deleteFromWhich == 1) {
				opreateData(StringConstant.Url2 + "setMyRemark",deletePubId,"setBack");
			}else{
				opreateData(StringConstant.Url2 + "setMyRemark",deletePriId,"setBack");
			}
		}


		@Override
		public void doDeleteClick() {
			if (deleteFromWhich == 1) {
				opreateData(StringConstant.Url2 + "deleteMyPic",deletePubId,"delete");
			}else{
				opreateData(StringConstant.Url2 + "deleteMyPic",deletePriId,"delete");
			}
			
		}


		@Override
		public void doListClick(String content) {
				
		}

		@Override
		public void doPositiveClick() { //打开相册
			
			// Guards against opening the album when the dialog was not raised by an add-tile tap.
			if (positiveClick == 1) {
				openAlbum();
			}
		}

		@Override
		public void doNegativeClick() {// 打开相机
			// Opens the camera with no positiveClick check, using isPrivate as it stands to pick
			// the path field.
			openCamera();
		}
		
		@SuppressLint("SimpleDateFormat")
		private File createCameraImageFile() throws IOException {
			 // Names have one-second resolution, so a second file in the same second replaces the
			 // first one.
			 SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			 String timeStamp = format.format(new Date());
				String imageFileName = "sheqing_" + timeStamp + ".jpg";
				File image = new File(PictureUtil.getAlbumDir(), imageFileName);
				if (image.exists()) {
					image.delete();
				}

				image.createNewFile();
				// Any value other than 1, including 0, stores the path as private.
				if (isPrivate == 1) {
					publicPath = image.getAbsolutePath();
				} else {
					privatePath = image.getAbsolutePath();
				}
				// Kept separately so onActivityResult can delete the file after a cancel, even
				// once the path fields are cleared.
				imagePath = image.getAbsolutePath();
				return image;
		}
		
		/**
		 * This is the target for the shrunk JPEG copy. It uses getAlbumDir2 and the "privalio"
		 * prefix and sets no path fields, unlike createCameraImageFile.
		 */
		private File createUploadImageFile() throws IOException {
			 SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			 String timeStamp = format.format(new Date());
				String imageFileName = "privalio" + timeStamp + ".jpg";
				File image = new File(PictureUtil.getAlbumDir2(), imageFileName);
				// A same-second name collision replaces the earlier file before an empty one is
				// created for the JPEG stream.
				if (image.exists()) {
					image.delete();
				}

				image.createNewFile();
				return image;
		}


}
