/*
 * Shows a grid of pictures, either the signed-in user's own album or, read-only, another user's
 * album. With no arguments the fragment is in own-album mode: uid stays 0, a plus tile occupies
 * grid slot 0, and GetMyAllPic fills the grid. With arguments, their "id" value selects the user
 * whose pictures GetHerAllPic loads. Adding a picture runs from the tile or publish button to a
 * dialog, then to the album picker or camera, which fills pathImage; onResume then shrinks,
 * re-encodes and uploads the picture on a worker thread that reports back through loginHandler,
 * and success reloads the grid. Long-press actions post deleteId to the server through
 * opreateData.
 */
package com.privalio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.image.UploadUtil;
import com.privalio.ui.adapter.PhotoDispatch2Adapter;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CImageResult;
import com.privalio.ui.data.json.entity.CImageVo;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.ui.photoview.PhotoViewActivity;
import com.privalio.ui.photoview.PictureUtil;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.gridview.DynamicGridView;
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

/**
 * Receives both dialog listener callbacks itself. The add dialog's positive and negative buttons
 * lead to the album or the camera, and the picture dialog's actions lead to opreateData.
 */
public class PhotoFragment extends BaseViewFragment implements DeleteDialogFragment.DialogAlbumClickListener,
		DeleteDialogFragment.DialogClickListener {
	/**
	 * Shown in place of the grid when loading fails or the server reports failure.
	 */
	private
	ScrollView emptySv;
	private DynamicGridView photoGv;
	private	TextView publishBtn;//发表按钮

	private CImageVo imageVO;
	private Bundle bundle;
	/**
	 * 0 marks own-album mode; otherwise it holds the id of the user whose pictures are shown, and
	 * taps pass it to the viewer.
	 */
	private int uid;
	/**
	 * Id of the last long-pressed picture. Every action of the picture dialog posts it, not only
	 * delete.
	 */
	private int deleteId;
	/**
	 * Removed from the adapter once the server confirms a delete.
	 */
	CImageVo deleteItem;
	/**
	 * Set by the album result, or by createImageFile before the camera starts; onResume uploads
	 * whatever it holds.
	 */
	private String pathImage = null;// 获取照片路径
	/**
	 * Request code for the gallery picker.
	 */
	private final int IMAGE_OPEN = 1; // 打开照片标记
	/**
	 * Grid index of the plus tile. requestData always adds imageVO first, so index 0 is the add
	 * slot and is excluded from long-press actions.
	 */
	private static int position = 0;
	private int picId;
	PhotoDispatch2Adapter dispatchAdapter ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle=null;
		bundle = getArguments();
		// Static, so it is shared by all instances; it is reset to the add-slot index on each
		// creation.
		position=0;
	}

	/**
	 * Plus-tile bitmap, loaded only in own-album mode.
	 */
	private Bitmap bmp;
	/**
	 * Request code used for the camera capture.
	 */
	private final int ALBUM_OPEN = 2;
	/**
	 * Gate for the add dialog's positive button: 0 at start, 1 after a tap on the add tile or the
	 * publish button, 2 after a successful upload.
	 */
	private int positiveClick = 0;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_photo_page, container, false);
		mTitleNormal.setVisibility(View.GONE);

		photoGv=(DynamicGridView)rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		emptySv=(ScrollView)rootView.findViewById(R.id.id_stickynavlayout_innerscrollview1);
	    publishBtn=(TextView)rootView.findViewById(R.id.user_photo_page_publish_now_tv);
		// Own-album mode builds the plus tile at one third of the screen width; a 1080 px screen
		// gives a 360×360 tile. Only this mode wires the publish button.
		if (bundle==null){
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.plus2);
			int width=getPhoneWide();
			bmp = Bitmap.createScaledBitmap(bmp,  width/3, width/3, true);
			imageVO=new CImageVo();
			imageVO.setBitmap(bmp);
			dispatchAdapter = new PhotoDispatch2Adapter(mContext,imageVO,3,getPicWide());
			uid=0;
			publishBtn.setOnClickListener(this);
		}else{
			// Another user's album gets no plus tile and no publish button handler.
			dispatchAdapter = new PhotoDispatch2Adapter(mContext,3,getPicWide());
			uid=bundle.getInt("id");
		}
		photoGv.setAdapter(dispatchAdapter);
		photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					 int position, long id) {
				// The picture id comes from the tapped view through the adapter, not from the
				// position.
				picId=dispatchAdapter.getId(view);
				// Only slot 0 of the owner's grid opens the add dialog. Any other tile, and every
				// tile of another user's album, opens the viewer with the picture id and uid.
				if(uid==0){
					if (PhotoFragment.position==position){
						showDialog("选择添加方式", 5);
						positiveClick = 1;
					} else {
						PhotoViewActivity.actionTo(mContext, picId,uid,2);
					}
				}else{
					PhotoViewActivity.actionTo(mContext, picId,uid,2);
				}

			}
		});
		// Long-press actions exist only in own-album mode.
		if (bundle==null){
			photoGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					deleteId=dispatchAdapter.getId(view);
					deleteItem=dispatchAdapter.getmItem(view);
					int verify=dispatchAdapter.getVerify(view);
					// The plus tile is skipped, and only pictures whose verify value is 0 get the
					// action dialog. Returning true consumes the press either way, so no item
					// click follows it.
					if (PhotoFragment.position != position && verify==0) {
						showDialog("图片", 4);
					}
					return true;
				}
			});
		}
		photoGv.setHorizontalSpacing(2);
		photoGv.setVerticalSpacing(1);
		photoGv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
			}
		});
		if(bundle==null){
			requestData();
		}else{
			int id=bundle.getInt("id");
			requestData1(id);
		}
		// imageVO already holds the scaled bitmap for the tile. After this line the field is null,
		// so onDestroy recycles only a bitmap assigned later.
		if (bmp != null) {
			bmp = null;
		}
		return rootView;
	}
	/**
	 * which selects the dialog's content: the callers pass 5 when choosing how to add a picture
	 * and 4 for actions on a long-pressed picture. Both kinds of dialog report back to this
	 * fragment through the listeners set here.
	 */
	public void showDialog(String name, int which) {
		DeleteDialogFragment newFragment = DeleteDialogFragment.newInstance(name, which, null);
		newFragment.show(getFragmentManager(), "deleteDialog");
		newFragment.setDialogClickListener(this);
		newFragment.setDialogAlbumClickListener(this);
		newFragment.setDismissListener(new DeleteDialogFragment.DismissListener() {

			@Override
			public void dissmiss() {
			}
		});
	}

	/* Invoke Photo Album */
	public void openAlbum() {
		// The picked image's file path is resolved in onActivityResult under IMAGE_OPEN.
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, IMAGE_OPEN);
	}

	private String imagePath;
	/**
	 * createImageFile stores the empty target file's path in pathImage before the camera starts,
	 * so the capture lands where onResume will read it. If the file can't be created, the camera
	 * is not started.
	 */
	public void openCamera() {
		// Start an activity for the camera
		  Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(createImageFile()));
			// The camera uses request code ALBUM_OPEN, and onActivityResult handles it only when cancelled.
			// The camera photo therefore reaches the upload only through pathImage in onResume.
			startActivityForResult(cameraIntent, ALBUM_OPEN);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onResume() {
		super.onResume();

		// Nothing was picked or captured, or the last picture was already handed to the upload.
		// When returning from a picker, the result is delivered before onResume runs, so pathImage
		// is already set here.
		if (TextUtils.isEmpty(pathImage)) {

			return;
		}

		if (pathImage != null) {
            /*
             * 通过getSmallBitmap获得一个压缩过后的图片流；
             * 然后通过compress（）方法保存图片
             * 到一个输出流，new FileOutputStream()是输出流的地址，一般是系统读取图片的一个地址路径；
             * 然后通过compress（）方法的jpg参数，可以调整图片质量；
             */
			try {
				// getSmallBitmap yields null when the path can't be decoded, and then no upload
				// starts.
				Bitmap bm = PictureUtil.getSmallBitmap(pathImage,mContext);
				if(bm==null){
					Toast.makeText(mContext, "请先选择照片！", Toast.LENGTH_SHORT).show();
				}else {
					// The reduced bitmap is written as a new JPEG at quality 50, and that file,
					// not the original, is the one uploaded. The path is cleared as the upload
					// starts, so the next onResume does not upload the picture again.
					File targetFile = createImageFile2();
					FileOutputStream fos = new FileOutputStream(targetFile);
					bm.compress(Bitmap.CompressFormat.JPEG,50, fos);
					fos.close();
					pathImage = null;
					doUploadPic(targetFile.getAbsolutePath());
				}
			} catch (Exception e) {
				Log.e("PhotoFragment", "error", e);
			}


		} else {

			Toast.makeText(mContext, "请先选择照片！", Toast.LENGTH_SHORT).show();
		}

	}
	 //called after picking a photo from the album
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data)  
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The album branch only records the path; the upload itself waits for onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_OPEN)  
        {       	    	
        	Uri uri =  data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Only a URI with an authority is queried for its DATA column. Otherwise pathImage
			// stays as it was, and onResume has nothing new to upload.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				Cursor cursor = getActivity().getContentResolver().query(uri,
								filePathColumn, null, null, null);
				if (null == cursor) {
					return;
				}

				// A picked item yields a single row, so the first row holds its path.
				cursor.moveToFirst();
				pathImage=cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
				cursor.close();
            }
        	
        } else if (resultCode != Activity.RESULT_OK && requestCode == ALBUM_OPEN) {
        	// A cancelled camera leaves the empty file createImageFile made; it goes with its path.
        	PictureUtil.deleteTempFile(pathImage);
        	pathImage = null;
        }
    }
	/**
	 * Width of the default display in pixels.
	 */
	public int getPhoneWide() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		//手机屏幕的宽度
		int screenWidth  = dm.widthPixels;
		return  screenWidth;
	}

	/**
	 * One third of the screen width, using integer division: 1080 gives 360, and 1000 gives 333.
	 */
	public int getPicWide() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		//手机屏幕的宽度
		int screenWidth  = dm.widthPixels;
		return  screenWidth/3;
	}
	/**
	 * Only the publish button is registered here, and only in own-album mode. It opens the same
	 * add dialog as the plus tile.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.user_photo_page_publish_now_tv:
			showDialog("选择添加方式", 5);
			positiveClick = 1;
			break;
			default:
			break;
		}

	}


	/**
	 * Runs the blocking upload off the calling thread. Results come back as loginHandler messages:
	 * 100 for success, 200 when the server refuses, 300 for a malformed URL, 400 for no path.
	 */
	public void doUploadPic(final String path) {
		XToast.xtShort(mContext,"上传中...");
		new Thread(new Runnable() {
			public void run() {
				try {
					doUploadImg(path);

				} catch (MalformedURLException e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = 300;
					loginHandler.sendMessage(message);
				}
			}
		}).start();
	}
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs the fragment. That lets the upload thread's results reach toasts and the
	 * grid there.
	 */
	Handler loginHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			try {

				switch (msg.what) {
				// Success reloads the own album, which clears the adapter and re-adds the plus
				// tile. positiveClick becomes 2, so the dialog's positive button does nothing
				// until the add tile is tapped again.
				case 100:

					XToast.xtShort(mContext, "上传照片成功！");
					positiveClick = 2;
					pathImage = null;
					requestData();

					break;
				case 200:
					XToast.xtShort(mContext, "上传照片失败！");

					break;
				case 300:
					XToast.xtShort(mContext, "网络错误！");

					break;
				case 400:
					XToast.xtShort(mContext, "请选择图片！");
					break;

				default:
					XToast.xtShort(mContext, "网络异常");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 上传图片
	 *
	 * @param path
	 * @return 始终返回false
	 * @throws MalformedURLException
	 */
	public synchronized boolean doUploadImg(String path)
			throws MalformedURLException {

		// The method is synchronized on the fragment, so uploads started close together run one
		// after another. One message describing the outcome is sent per call.
		Message message = new Message();

		if (path == null) {
			message.what = 400;
			loginHandler.sendMessage(message);
		} else {
			File file = new File(path);

			if (file != null) {
				// Uploads under the signed-in user's stored id. The reply counts as success only
				// when it equals "1" after trimming.
				String result = UploadUtil.uploadFile(file, PreferencesUtil.getIntValue("id") + "",
						1);
				if (result.trim().equals("1")) {
					message.what = 100;
					loginHandler.sendMessage(message);
				} else {
					message.what = 200;
					loginHandler.sendMessage(message);
				}
			}
		}
		return false;
	}


	/**
	 * 请求服务器获取相册里面的数据
	 */
	public void requestData(){
		// Loads the signed-in user's pictures using the id stored in preferences, posted with
		// GB2312 content encoding.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient () ;
		asyncHttpClient.setUserAgent("image" + " Android") ;
		RequestParams userLoginParam = new RequestParams() ;
		userLoginParam.put("id",PreferencesUtil.getIntValue("id"));
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url2 + "GetMyAllPic" ,userLoginParam,
				new BaseJsonHttpResponseHandler<CImageResult>() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, String rawJsonResponse, CImageResult image) {
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				}
				XToast.xtShort(mContext, "请求服务器超时!");

				emptySv.setVisibility(View.VISIBLE);
				if (bundle==null){
					publishBtn.setVisibility(View.VISIBLE);
				}
				photoGv.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2,
					CImageResult image) {
				// A status other than success, failure or failure_level changes nothing on screen.
				if(image.getStatusCode().equals("success")){
					emptySv.setVisibility(View.GONE);
					photoGv.setVisibility(View.VISIBLE);
					if (image.getList()!=null) {
						// Rebuilds the grid from scratch, plus tile first at index 0 and then the
						// server list, so a reload after an upload shows no duplicates. A null
						// list leaves the grid as it was.
						dispatchAdapter.clear();
						dispatchAdapter.add(imageVO);
						dispatchAdapter.add(image.getList());
					}

				} else if(image.getStatusCode().equals("failure")){

					// Both failure and failure_level swap the grid for the empty view; the publish
					// button appears only in own-album mode.
					emptySv.setVisibility(View.VISIBLE);
					if (bundle==null){
						publishBtn.setVisibility(View.VISIBLE);
					}
					photoGv.setVisibility(View.GONE);
				}else if(image.getStatusCode().equals("failure_level")){
					emptySv.setVisibility(View.VISIBLE);
					if (bundle==null){
						publishBtn.setVisibility(View.VISIBLE);
					}
					photoGv.setVisibility(View.GONE);
				}
			}
			@Override
			protected CImageResult parseResponse(String rawJsonData,boolean isFailure) throws Throwable {
				// Failure bodies are not parsed, so the handler's onFailure receives a null
				// result.
				return isFailure ? null: TParseTool.parseImageResult1(rawJsonData) ;
			}
		});
	}
		/**
         * 请求服务器获取相册里面的数据
         */
        public void requestData1(int mId){
            // Loads another user's pictures by the given id. The results are appended without
            // clearing the adapter, and no plus tile is added.
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient () ;
            asyncHttpClient.setUserAgent("image" + " Android") ;
            RequestParams userLoginParam = new RequestParams() ;
            userLoginParam.put("id",mId);
            userLoginParam.setContentEncoding("GB2312");
            asyncHttpClient.post(StringConstant.Url2 + "GetHerAllPic" ,userLoginParam,
                    new BaseJsonHttpResponseHandler<CImageResult>() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, String rawJsonResponse, CImageResult image) {
                            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                                XToast.xtShort(mContext, "这里没有网络连接~");
                            }
                            XToast.xtShort(mContext, "请求服务器超时!");

                            emptySv.setVisibility(View.VISIBLE);
							if (bundle==null){
								publishBtn.setVisibility(View.VISIBLE);
							}
							photoGv.setVisibility(View.GONE);
                        }
                        @Override
                        public void onSuccess(int arg0, Header[] arg1, String arg2,
                                              CImageResult image) {
                            // Unlike requestData, success here leaves the visibility of the grid
                            // and the empty view untouched.
                            if(image.getStatusCode().equals("success")){
                                if (image.getList()!=null) {
                                    dispatchAdapter.add(image.getList());
                                }

                            } else if(image.getStatusCode().equals("failure")){

                                emptySv.setVisibility(View.VISIBLE);
								if (bundle==null){
									publishBtn.setVisibility(View.VISIBLE);
								}
								photoGv.setVisibility(View.GONE);
                            }else if(image.getStatusCode().equals("failure_level")){
                                emptySv.setVisibility(View.VISIBLE);
                                if (bundle==null){
									publishBtn.setVisibility(View.VISIBLE);
								}
								photoGv.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        protected CImageResult parseResponse(String rawJsonData,boolean isFailure) throws Throwable {
                            return isFailure ? null: TParseTool.parseImageResult1(rawJsonData) ;
                        }
                    });
        }


	/**
	 * Posts one picture action to url. delete sends only the picture id; setCover, setHead and
	 * setBack also send the signed-in user's id as uid. An unrecognised action sends no
	 * parameters.
	 */
	public void opreateData(String url,int id,String action){
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient () ;
		asyncHttpClient.setUserAgent("apt" + " Android") ;
		RequestParams userLoginParam = new RequestParams() ;
		if(action.equals("delete")){
			userLoginParam.put("id",id);
		}else if(action.equals("setCover")){
			userLoginParam.put("id",id);
			userLoginParam.put("uid",PreferencesUtil.getIntValue("id"));
		}else if(action.equals("setHead")){
			userLoginParam.put("id",id);
			userLoginParam.put("uid",PreferencesUtil.getIntValue("id"));
		}else if(action.equals("setBack")){
			userLoginParam.put("id",id);
			userLoginParam.put("uid",PreferencesUtil.getIntValue("id"));
		}

		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(url,userLoginParam,
				new BaseJsonHttpResponseHandler<CBaseResult>() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, String rawJsonResponse, CBaseResult base) {
						if (!NetworkUtil.isNetworkAvailable(mContext)) {
							XToast.xtShort(mContext, "这里没有网络连接~");
						}
						XToast.xtShort(mContext, "请求服务器超时!");
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2,
										  CBaseResult base) {
						// delete drops deleteItem from the grid, and setBack and setHead ask the
						// static VistorOtherActivity.instance to reload. setCover only shows a
						// message, and a failure status does nothing.
						if(base.getStatusCode().equals("success")){
							if(action.equals("delete")){
								XToast.xtLong(mContext, "删除图片成功");
								dispatchAdapter.remove(deleteItem);
							}else if(action.equals("setBack")){
								XToast.xtShort(mContext, "主页背景设置成功");
								VistorOtherActivity.instance.requestData();
							}else if(action.equals("setHead")){
								XToast.xtShort(mContext, "个人头像设置成功");
								VistorOtherActivity.instance.requestData();
							}else if(action.equals("setCover")){
								XToast.xtShort(mContext, "相册封面设置成功");
							}
						} else if(base.getStatusCode().equals("failure")){

						}
					}
					@Override
					protected CBaseResult parseResponse(String rawJsonData,boolean isFailure) throws Throwable {
						return isFailure ? null: TParseTool.parseBaseResult(rawJsonData) ;
					}
				});
	}
	@Override
	public void onDestroy() {
		// Recycles the bitmap only while the field still holds one.
		if (bmp != null) {

			bmp.recycle();
		}
		super.onDestroy();
	}

	/**
	 * All four picture actions post deleteId, the id of the last long-pressed picture, to their
	 * own endpoint.
	 */
	@Override
	public void doSetCoverClick() {
		//图片设置为封面
		opreateData(StringConstant.Url2 + "setMyCover",deleteId,"setCover");
	}

	@Override
	public void doSetHeadClick() {
		//设置图片为头像
		opreateData(StringConstant.Url2 + "setMyFace",deleteId,"setHead");
	}

	@Override
	public void doSetBackClick() {
      //设置为主页背景
		opreateData(StringConstant.Url2 + "setMyRemark",deleteId,"setBack");
	}

	@Override
	public void doDeleteClick() {
		//删除图片
		opreateData(StringConstant.Url2 + "deleteMyPic",deleteId,"delete");
	}

	@Override
	public void doPositiveClick() {
		// The album opens only when positiveClick is 1, which a tap on the add tile or the publish
		// button sets. After a completed upload, a positive click opens nothing.
		if (positiveClick == 1) {
			openAlbum();
		}
	}

	/**
	 * The negative button of either dialog starts the camera; positiveClick is not checked here.
	 */
	@Override
	public void doNegativeClick() {
		openCamera();
	}

	@Override
	public void doListClick(String content) {
		
	}
	/**
	 * The file name uses a timestamp with second resolution, so a second call within the same
	 * second deletes and reuses the same file. It sets pathImage, which is how a camera capture
	 * reaches onResume.
	 */
	@SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
		
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
    		String timeStamp = sdf.format(new Date());
    		String imageFileName = "fannhua_public_" + timeStamp + ".jpg";
    		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
    		if (image.exists()) image.delete();
    		image.createNewFile();
    		pathImage = image.getAbsolutePath();
    		return image;
    		
    }
	/**
	 * Target for the re-encoded copy that gets uploaded, kept in the second album directory.
	 * Unlike createImageFile, it leaves pathImage alone.
	 */
	private File createImageFile2() throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = sdf.format(new Date());
		String imageFileName = "privalio_public" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir2(), imageFileName);
		if (image.exists()) image.delete();
		image.createNewFile();
		return image;

	}
}
