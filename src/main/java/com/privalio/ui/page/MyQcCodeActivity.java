/*
 * Shows a QR image on a titled screen with a back button and a share action. initView decodes a
 * bundled drawable, scales it through zoomImg to a square one third of the screen width, and
 * installs it. A long press opens a dialog through showDialog and hides the image until that
 * dialog reports dismissal. getPhoneWide supplies the screen width both to the scaling and to the
 * dialog.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.ShareUtil;

import java.io.ByteArrayOutputStream;

public class MyQcCodeActivity extends BaseActivity implements View.OnClickListener,
        DeleteDialogFragment.DialogClickListener {

    private ImageView qcIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_qccode);

        initView();
    }

    /**
     * Starts this screen with no extras; the image comes from resources, so nothing has to be
     * passed in.
     */
    public static void actionTo(Context ctx) {
        Intent intent = new Intent(ctx, MyQcCodeActivity.class);
        ctx.startActivity(intent);
    }

    private void initView() {
        // 标题栏
        mTitleNormal.setMiddleText("我的二维码");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setRightText("分享");
        mTitleNormal.setOnLeftClickListener(this);
        mTitleNormal.setOnRightTxClickListener(this);

        // 二维码
        qcIv = (ImageView) findViewById(R.id.qc_image);

        //加载二维码图片
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.qc_code1);
        bmp=zoomImg(bmp);
        qcIv.setImageBitmap(bmp);

        // Returning true consumes the long press. The image stays hidden while the dialog is up,
        // and the dismiss listener set in showDialog shows it again.
        qcIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog();
                qcIv.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * Reads the current display width in pixels from the window manager at call time, so the value
     * follows the display as it is when each caller asks.
     */
    public int getPhoneWide(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    // 按钮监听
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.title_normal_left_iv:
                finish();
                break;
            case R.id.title_normal_right_tv:
                ShareUtil.beginShare(MyQcCodeActivity.this, "繁花", "繁花——“成功男士”与“魅力女士”高端私密俱乐部。快速实现“线下约会”。");
                break;
            default:
                break;
        }
    }

    public void showDialog(){
        DeleteDialogFragment dialog = DeleteDialogFragment.newInstance("", 3, getPhoneWide(), null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "deleteDialog");
        dialog.setDialogClickListener(this);
        // Restores the QR image that the long-press handler hid, once the dialog reports
        // dismissal.
        dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {
            @Override
            public void dissmiss() {
                qcIv.setVisibility(View.VISIBLE);
            }
        });
    }

    //缩放图片，截取左上角的正方形区域，缩放到屏幕宽度的三分之一
    public Bitmap zoomImg(Bitmap bm) {
        // 获得图片的宽
        int newWidth = getPhoneWide();
        int width = bm.getWidth();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth/3)/width;
        float scaleHeight = ((float) newWidth/3)/width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, width, matrix, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newbm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return newbm;
    }

    @Override
    public void doListClick(String content) {

    }

    @Override
    public void doPositiveClick() {

    }

    @Override
    public void doNegativeClick() {

    }
}
