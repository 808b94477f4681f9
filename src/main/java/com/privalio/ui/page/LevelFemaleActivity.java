/*
 * Shows the membership-level screen for the female layout, where the level comes from the stored
 * "charm" value rather than from the launching intent. onCreate binds the views in initData and
 * then runs initLevel, which maps charm to a level. That level hides the level-0 marker and the
 * buy buttons at or below it, then shows the current level's marker. Each buy button opens
 * LevelFemaleDesActivity without finishing this screen.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;
import com.privalio.utils.PreferencesUtil;

/**
 * 会员等级界面
 */
public class LevelFemaleActivity extends BaseActivity implements View.OnClickListener {

    private TextView levelZeroTv;
    private TextView levelOneTv;
    private TextView levelTwoTv;
    private TextView levelThreeTv;
    private TextView levelFourTv;
    private TextView level1BuyTv;
    private TextView level2BuyTv;
    private TextView level3BuyTv;
    private TextView level4BuyTv;
    private ImageView levelZeroIv;
    private ImageView levelOneIv;
    private ImageView levelTwoIv;
    private ImageView levelThreeIv;
    private ImageView levelFourIv;
    /**
     * Declared but not bound in initData, so it stays null in this class.
     */
    private TextView rightTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_level);
        // Must run before initLevel, which uses the views bound here.
        initData();
        initLevel();
    }

    /**
     * 启动方法
     */
    public static void actionTo(Context context) {
        Intent intent = new Intent(context, LevelFemaleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取初始化数据
     */
    private void initData() {
        mTitleNormal.setMiddleText("会员等级与权限");
        // Same title bar setup as the male level screen, with the back tap routed to onClick.
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
        levelZeroTv = (TextView) findViewById(R.id.member_level_right_desc_female_tips0);
        levelOneTv = (TextView) findViewById(R.id.member_level_right_desc_female_tips01);
        levelTwoTv = (TextView) findViewById(R.id.member_level_right_desc_female_tips02);
        levelThreeTv = (TextView) findViewById(R.id.member_level_right_desc_female_tips03);
        levelFourTv = (TextView) findViewById(R.id.member_level_right_desc_female_tips04);
        level1BuyTv = (TextView) findViewById(R.id.member_level_right_desc_female_top_up_1);
        level2BuyTv = (TextView) findViewById(R.id.member_level_right_desc_female_top_up_2);
        level3BuyTv = (TextView) findViewById(R.id.member_level_right_desc_female_top_up_3);
        level4BuyTv = (TextView) findViewById(R.id.member_level_right_desc_female_top_up_4);
        levelZeroIv = (ImageView) findViewById(R.id.member_level_right_desc_female_own0);
        levelOneIv = (ImageView) findViewById(R.id.member_level_right_desc_female_own01);
        levelTwoIv = (ImageView) findViewById(R.id.member_level_right_desc_female_own02);
        levelThreeIv = (ImageView) findViewById(R.id.member_level_right_desc_female_own03);
        levelFourIv = (ImageView) findViewById(R.id.member_level_right_desc_female_own04);

        // Only the buy buttons and the title bar's back control are routed to onClick.
        level1BuyTv.setOnClickListener(this);
        level2BuyTv.setOnClickListener(this);
        level3BuyTv.setOnClickListener(this);
        level4BuyTv.setOnClickListener(this);


    }

    /**
     * 根据魅力值显示会员等级
     */
    private void initLevel() {
        // Read from preferences each time the screen is created, so a changed charm value shows
        // only on the next launch.
        int charm = PreferencesUtil.getIntValue("charm");
        // A charm of 0 leaves the inflated layout unchanged, and a negative value fails every
        // range below with the same effect.
        if (charm == 0) {

        } else if (charm > 0 && charm <= 2) {
            levelZeroTv.setText("注册即为普通会员");
            levelOneTv.setText("您当前为初级会员");
            levelZeroIv.setVisibility(View.GONE);
            level1BuyTv.setVisibility(View.GONE);
            levelOneIv.setVisibility(View.VISIBLE);
        } else if (charm > 2 && charm <= 4) {
            levelZeroTv.setText("注册即为普通会员");
            levelTwoTv.setText("您当前为中级会员");
            levelZeroIv.setVisibility(View.GONE);
            level1BuyTv.setVisibility(View.GONE);
            level2BuyTv.setVisibility(View.GONE);
            levelTwoIv.setVisibility(View.VISIBLE);
        } else if (charm > 4 && charm <= 7) {
            levelZeroTv.setText("注册即为普通会员");
            levelThreeTv.setText("您当前为高级会员");
            levelZeroIv.setVisibility(View.GONE);
            level1BuyTv.setVisibility(View.GONE);
            level2BuyTv.setVisibility(View.GONE);
            level3BuyTv.setVisibility(View.GONE);
            levelThreeIv.setVisibility(View.VISIBLE);
        } else if (charm > 7) {
            levelZeroTv.setText("注册即为普通会员");
            levelFourTv.setText("您当前为特级会员");
            levelZeroIv.setVisibility(View.GONE);
            level1BuyTv.setVisibility(View.GONE);
            level2BuyTv.setVisibility(View.GONE);
            level3BuyTv.setVisibility(View.GONE);
            level4BuyTv.setVisibility(View.GONE);
            levelFourIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {

            // All four buy buttons open the same description screen, so the buttons still visible
            // differ only in which level they sit on.
            case R.id.member_level_right_desc_female_top_up_1: {
                LevelFemaleDesActivity.actionTo(mContext);
                break;
            }
            case R.id.member_level_right_desc_female_top_up_2: {
                LevelFemaleDesActivity.actionTo(mContext);
                break;
            }
            case R.id.member_level_right_desc_female_top_up_3: {
                LevelFemaleDesActivity.actionTo(mContext);
                break;
            }
            case R.id.member_level_right_desc_female_top_up_4: {
                LevelFemaleDesActivity.actionTo(mContext);
                break;
            }
            // Back from the title bar closes only this screen.
            case R.id.title_normal_left_iv: // 左导航
                finish();
                break;
        }
    }
}
