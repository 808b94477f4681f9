/*
 * Shows a promotion menu screen whose rows each lead somewhere: the announcement, QR code and
 * achievement rows open their own activities, the share row starts a share with a fixed title and
 * text, and the referral-ID row opens a dialog with the user's promotion ID. onCreate inflates the
 * layout and calls initView. initView makes this activity the click listener for every row and for
 * the title bar's back arrow. All taps therefore end up in the single onClick switch keyed by view
 * id.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.ShareUtil;

public class ExtendActivity extends BaseActivity implements View.OnClickListener,DeleteDialogFragment.DialogClickListener,DeleteDialogFragment.DismissListener {

    private String requestUrl = "http://api.example/isLoginOperation.html?method=getMyApoint";

    private RelativeLayout announceRl;
    private RelativeLayout qcRl;
    private RelativeLayout referidRl;
    private RelativeLayout achieveRl;
    private RelativeLayout shareRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend);

        initView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from any Context, not only from an
     * Activity.
     */
    public static void actionTo(Context mContext) {
        Intent intent = new Intent(mContext, ExtendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void initView() {

        mTitleNormal.setMiddleText("我要推广");
        mTitleNormal.setVisible(View.VISIBLE,-1,View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        // Back-arrow taps arrive in onClick, where the title_normal_left_iv case finishes the
        // screen.
        mTitleNormal.setOnLeftClickListener(this);

        announceRl = (RelativeLayout) findViewById(R.id.extend_announce_layout);
        qcRl = (RelativeLayout) findViewById(R.id.extend_QR_layout);
        referidRl = (RelativeLayout) findViewById(R.id.extend_referId_layout);
        achieveRl = (RelativeLayout) findViewById(R.id.extend_acheive_layout);
        shareRl = (RelativeLayout) findViewById(R.id.extend_share_layout);

        announceRl.setOnClickListener(this);
        qcRl.setOnClickListener(this);
        referidRl.setOnClickListener(this);
        achieveRl.setOnClickListener(this);
        shareRl.setOnClickListener(this);
    }

    /**
     * Builds the ID text from preferences. An int "id" of 0 gives the label with nothing after it.
     * Any other value, such as 42, appends the stored string "myReferid" instead of the number
     * itself. The dialog is shown with a fade transition under the tag "deleteDialog", with this
     * activity as its click and dismiss listener.
     */
    public void showDialog() {

        DeleteDialogFragment deleteDailog = null;
        int referId = PreferencesUtil.getIntValue("id");
        if (referId == 0){
            deleteDailog = DeleteDialogFragment.newInstance("您的推广ID为 :  ",1,null);
        }else{
            deleteDailog = DeleteDialogFragment.newInstance("您的推广ID为 :  "+ PreferencesUtil.getStringValue("myReferid"),1,null);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        deleteDailog.show(ft, "deleteDialog");
        deleteDailog.setDialogClickListener(this);
        deleteDailog.setDismissListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){

            case R.id.extend_announce_layout :
                AnnounceActivity.actionTo(mContext);
                break;

            case R.id.extend_QR_layout :
                MyQcCodeActivity.actionTo(mContext);
                break;

            case R.id.extend_referId_layout :
                showDialog();
                break;

            case R.id.extend_acheive_layout :
                AchieveActivity.actionTo(mContext);
                break;

            case R.id.extend_share_layout :

                ShareUtil.beginShare(this,"繁花","繁花——“成功男士”与“魅力女士”高端私密俱乐部。快速实现“线下约会”。");

                break;

            case R.id.title_normal_left_iv:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The dialog only displays the ID, so this and the other dialog callbacks below take no
     * action.
     */
    @Override
    public void doPositiveClick() {

    }

    @Override
    public void doNegativeClick() {

    }

    @Override
    public void doListClick(String content) {

    }

    @Override
    public void dissmiss() {

    }
}
