/*
 * Lets the user pick or take a verification photo and uploads it for the profession type passed in
 * the TYPE extra. The button opens a dialog whose positive choice starts the gallery and whose
 * negative choice starts the camera. The chosen path is kept in uploadpath, which onActivityResult
 * fills or clears. Because Android calls onActivityResult before onResume on return, onResume
 * finds the path, writes a compressed JPEG copy and hands it to doUploadPic to upload on a new
 * thread. The outcome comes back as a Message whose what code selects a toast in uploadHandler on
 * the main thread.
 */
package com.privalio.ui.page;

import android.content.Context;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.R;
import com.privalio.image.UploadUtil;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.photoview.PictureUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.XToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FemaleAuthSecondStudentActivity extends BaseActivity implements View.OnClickListener,DeleteDialogFragment.DialogClickListener{

    /**
     * IMAGE_OPEN is the request code for the gallery pick and CAMERA_OPEN the one for the camera.
     * onActivityResult tells the two results apart by these codes.
     */
    private final int IMAGE_OPEN=0x1;
    private final int CAMERA_OPEN=0x2;
    private Button okBtn;
    private ImageView image;
    private TextView firstTv;
    private TextView secondTv;
    /**
     * The type code from the intent: "1" is student, "2" is model and anything else is office
     * worker. It picks the texts and is sent with the upload.
     */
    private String type;

    private static final String TAG = "FemaleAuthSecondStudentActivity";
    /**
     * Set by the gallery result or by createCameraImageFile before the camera starts. onResume then
     * swaps it for the path of the compressed copy and clears it once the upload has started; a
     * cancelled camera clears it too.
     */
    private String uploadpath = null;

    /**
     * Created on the main thread with the no-argument constructor, so it runs on that thread's
     * Looper. The upload thread posts here so that toasts and finish() run on the UI thread.
     * Codes: 100 means the upload was accepted, 200 means the server answered anything but "1",
     * 300 is a URL error and 400 means no path.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {

                switch (msg.what) {
                    case 100:{
                        XToast.xtLong(mContext, "申请认证成功！请等待审核");
                        // After a 3000 ms delay, while the toast stays visible, closes this screen
                        // and the two earlier screens through their static instance fields, so the
                        // user leaves all three.
                        new Handler().postDelayed(new Runnable() {

                            public void run() {

                                finish();
                                FemaleAuthFirstActivity.instance.finish();
                                LevelFemaleDesActivity.instance.finish();
                            }

                        }, 3000);
                        break;
                    }
                    case 200:
                        XToast.xtShort(mContext, "上传照片失败！");
                        break;
                    case 300:
                        XToast.xtShort(mContext,"网络错误！");
                        break;
                    case 400:
                        XToast.xtShort(mContext,"请选择图片！");
                        break;
                    default:
                        XToast.xtShort(mContext, "网络异常");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession_auth_second_pic);

        initData();
    }

    public static void actionTo(Context mContext,String type) {
        Intent intent = new Intent(mContext, FemaleAuthSecondStudentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TYPE",type);
        mContext.startActivity(intent);
    }

    private void initData() {

        // type must be non-null, because the equals calls below dereference it.
        type = getIntent().getStringExtra("TYPE");

        firstTv = (TextView) findViewById(R.id.activity_profession_auth_third_pic_desc1_tv);
        secondTv = (TextView) findViewById(R.id.activity_profession_auth_third_pic_desc2_tv);
        okBtn = (Button) findViewById(R.id.activity_profession_auth_third_pic_operate_btn);
        image = (ImageView) findViewById(R.id.activity_profession_auth_third_pic_demopic);

        // Only the model case replaces the second text and the sample image. The student and
        // office cases keep the layout's defaults for both.
        if(type.equals("1")){

            firstTv.setText(getResources().getString(R.string.id_auth_desc01));
            mTitleNormal.setMiddleText("学生认证");
        }else if(type.equals("2")){
            firstTv.setText("● 纸上网站链接和个人主页链接清晰可见。");
            secondTv.setText("● 本人颈部以上面容清晰可见，不要被纸遮挡住。");
            mTitleNormal.setMiddleText("模特认证");
            image.setImageResource(R.drawable.pv_model);
        }else{
            firstTv.setText(getResources().getString(R.string.id_auth_desc011));
            mTitleNormal.setMiddleText("白领认证");
        }

        mTitleNormal.setVisible(View.VISIBLE,-1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        okBtn.setOnClickListener(this);
    }
    // 从相册取
    public void openAlbum() {
        Intent albumIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The IMAGE_OPEN request code lets onActivityResult read the picked item's path.
        startActivityForResult(albumIntent, IMAGE_OPEN);
    }

    //拍照
    public void openCamera(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // createCameraImageFile records the target path in uploadpath before the camera runs,
            // so onResume finds the photo there on return. If the file cannot be created, the
            // camera is not started.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(createCameraImageFile()));
            startActivityForResult(cameraIntent, CAMERA_OPEN);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is used only when it is OK. A Uri with an authority is resolved to a
        // file path through the media store's DATA column, while a Uri with an empty authority
        // leaves uploadpath unchanged.
        if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {

            Uri selectedImage = data.getData();
            if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
                Cursor cursor = getContentResolver()
                        .query(selectedImage,
                                new String[] { MediaStore.Images.Media.DATA },
                                null, null, null);
                // With no cursor, the previous uploadpath is kept.
                if (null == cursor) {
                    return;
                }
                // Only the first row of the query is read.
                cursor.moveToFirst();
                uploadpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        }else if(requestCode == CAMERA_OPEN){//拍照
            // The camera was given a pre-created file. On cancel, that file is removed and the
            // path cleared so onResume does not try to upload it. On success, uploadpath already
            // names the photo.
            if(resultCode != RESULT_OK) {
                PictureUtil.deleteTempFile(uploadpath);
                uploadpath = null;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. Without a path there is
        // nothing to upload.
        if(TextUtils.isEmpty(uploadpath)) return;
        if (uploadpath != null) {
            try {
                // getSmallBitmap is given the original path. A null bitmap means no usable image,
                // and a prompt is shown instead of uploading.
                Bitmap bm = PictureUtil.getSmallBitmap(uploadpath,mContext);
                if (bm == null) {
                    Toast.makeText(FemaleAuthSecondStudentActivity.this,
                            "请先选择照片！", Toast.LENGTH_SHORT).show();
                } else {
                    //将压缩后的照片存到SD卡上
                    File targetFile = createUploadImageFile();
                    FileOutputStream fos = new FileOutputStream(targetFile);
                    // JPEG quality 50 shrinks the file before upload. The compressed copy, not the
                    // original, is what gets sent.
                    bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    uploadpath = targetFile.getAbsolutePath();

                    //上传图片到服务器
                    doUploadPic(uploadpath);
                    // Cleared so the next resume, for example after the dialog or another screen,
                    // does not upload the same photo again.
                    uploadpath = null;
                }
            } catch (Exception e) {
                Log.e(TAG,"error",e);
            }
        } else {
            Toast.makeText(FemaleAuthSecondStudentActivity.this,
                    "请先选择照片！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog type 5 with the prompt text. doPositiveClick then opens the gallery and
     * doNegativeClick opens the camera.
     */
    public void showDialog() {

        DeleteDialogFragment deleteDailog = null;
        deleteDailog = DeleteDialogFragment.newInstance("选择添加方式",5,null);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        deleteDailog.show(ft, "deleteDialog");
        deleteDailog.setDialogClickListener(this);
        deleteDailog.setDismissListener(new DeleteDialogFragment.DismissListener() {

            @Override
            public void dissmiss() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){

            case R.id.activity_profession_auth_third_pic_operate_btn :
                showDialog();
                break;

            case R.id.title_normal_left_iv:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Runs the upload off the main thread. Only MalformedURLException is turned into message 300
     * here; every other outcome is posted by doUploadImg itself.
     */
    public void doUploadPic(final String path){
        new Thread(new Runnable() {
            public void run() {
                try {
                    doUploadImg(path);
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
     * Synchronized on the activity, so two uploads started close together run one after the other.
     * Sends 400 for a null path. Otherwise it uploads with the stored user id and type, then sends
     * 100 when the trimmed reply is exactly "1" and 200 for any other reply. The return value is
     * always false.
     */
    public synchronized boolean doUploadImg(String path) throws MalformedURLException {

        Message message = new Message();

        if(path == null){
            message.what = 400;
            uploadHandler.sendMessage(message);
        }else {
            File file = new File(path);
            if (null != file) {
                String result = UploadUtil.uploadFile(file,String.valueOf(PreferencesUtil.getIntValue("id")),type);
                if(result.trim().equals("1")){
                    message.what = 100;
                    uploadHandler.sendMessage(message);
                }else{
                    message.what = 200;
                    uploadHandler.sendMessage(message);
                }
            }
        }
        return false;
    }

    @Override
    public void doPositiveClick() {

        openAlbum();
    }

    @Override
    public void doNegativeClick() {

        openCamera();
    }

    @Override
    public void doListClick(String content) {

    }

    /**
     * The name uses a timestamp at second resolution in the yyyyMMdd_HHmmss pattern. A second file
     * made within the same second gets the same name, so the old file is deleted before a new
     * empty one is created. The file lives in getAlbumDir2, apart from camera files.
     */
    private File createUploadImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat format =  new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp =   format.format(new Date());
        String  imageFileName = "privalio_profess"+timeStamp+ ".jpg";
        File image = new File(PictureUtil.getAlbumDir2(),imageFileName);
        if(image.exists()){
            image.delete();
        }
        image.createNewFile();
        return image;
    }

    /**
     * Same naming as createUploadImageFile, but in getAlbumDir. It also stores the path in
     * uploadpath for the camera result.
     */
    private File createCameraImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat format =  new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp =   format.format(new Date());
        String  imageFileName = "privalio_profess"+timeStamp+ ".jpg";
        File image = new File(PictureUtil.getAlbumDir(),imageFileName);
        if(image.exists()){
            image.delete();
        }
        image.createNewFile();
        uploadpath = image.getAbsolutePath();
        return image;
    }
}
