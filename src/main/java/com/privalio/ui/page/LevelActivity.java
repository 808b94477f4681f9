/*
 * Shows the membership-level screen for the male layout, where the level to display is an int
 * extra stored under PRICE by actionTo. onCreate publishes the instance, binds the views in
 * initData and then runs initLevel, which reads the extra and marks the current level. Levels 1 to
 * 4 hide the level-0 marker and every buy button at or below the current level, then show the
 * current level's marker. Any visible buy button closes this screen and the existing MainActivity
 * instance, then starts MainActivity again with 2 and false.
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

public class LevelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the most recently created screen, assigned in onCreate so code outside this
     * class can reach the running instance.
     */
    public static LevelActivity instance = null;
    /**
     * Extra key shared by actionTo, which writes the level, and initLevel, which reads it back.
     */
    private static final String PRICE = "PRICE";
    private TextView levelZeroTv;
    private TextView levelOneTv;
    private TextView levelTwoTv;
    private TextView levelThreeTv;
    private TextView levelFourTv;
    /**
     * Buy buttons for levels 1 to 4; initLevel hides each one whose level is at or below the
     * current level.
     */
    private TextView level1BuyTv;
    private TextView level2BuyTv;
    private TextView level3BuyTv;
    private TextView level4BuyTv;
    /**
     * Ownership markers for levels 0 to 4; once the level is 1 or more, the level-0 marker is
     * hidden and the current level's marker is shown.
     */
    private ImageView levelZeroIv;
    private ImageView levelOneIv;
    private ImageView levelTwoIv;
    private ImageView levelThreeIv;
    private ImageView levelFourIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_level);
        // Assigned before the views are bound, so the handle is already set while the screen is
        // still initialising.
        instance = this;
        // Must run before initLevel, because initLevel uses the view fields bound here and would
        // otherwise dereference null fields.
        initData();
        initLevel();
    }

    /**
     * 启动方法
     */
    public static void actionTo(Context context, int price) {
        Intent intent = new Intent(context, LevelActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the caller start this screen from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PRICE, price);
        context.startActivity(intent);
    }

    /**
     * 获取初始化数据
     */
    private void initData() {
        mTitleNormal.setMiddleText("会员等级与权限");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        // onClick handles the title_normal_left_iv case as back, next to the four buy buttons
        // registered below.
        mTitleNormal.setOnLeftClickListener(this);
        levelZeroTv = (TextView) findViewById(R.id.member_level_right_desc_male_tips0);
        levelOneTv = (TextView) findViewById(R.id.member_level_right_desc_male_tips01);
        levelTwoTv = (TextView) findViewById(R.id.member_level_right_desc_male_tips02);
        levelThreeTv = (TextView) findViewById(R.id.member_level_right_desc_male_tips03);
        levelFourTv = (TextView) findViewById(R.id.member_level_right_desc_male_tips04);
        level1BuyTv = (TextView) findViewById(R.id.member_level_right_desc_male_top_up_1);
        level2BuyTv = (TextView) findViewById(R.id.member_level_right_desc_male_top_up_2);
        level3BuyTv = (TextView) findViewById(R.id.member_level_right_desc_male_top_up_3);
        level4BuyTv = (TextView) findViewById(R.id.member_level_right_desc_male_top_up_4);
        levelZeroIv = (ImageView) findViewById(R.id.member_level_right_desc_male_own0);
        levelOneIv = (ImageView) findViewById(R.id.member_level_right_desc_male_own01);
        levelTwoIv = (ImageView) findViewById(R.id.member_level_right_desc_male_own02);
        levelThreeIv = (ImageView) findViewById(R.id.member_level_right_desc_male_own03);
        levelFourIv = (ImageView) findViewById(R.id.member_level_right_desc_male_own04);

        level1BuyTv.setOnClickListener(this);
        level2BuyTv.setOnClickListener(this);
        level3BuyTv.setOnClickListener(this);
        level4BuyTv.setOnClickListener(this);

    }

    /**
     * 初始化level
     */
    private void initLevel() {
        // Defaults to 0 when the extra is absent, for example when the screen is recreated without
        // it.
        int price = getIntent().getIntExtra(PRICE, 0);
        // Level 0 keeps the layout exactly as inflated, and values outside 0 to 4 match no branch
        // and have the same effect.
        if (price == 0) {

        } else if (price == 1) {
            levelZeroTv.setText("注册即为普通会员");
            levelOneTv.setText("您当前为金卡会员");
            levelZeroIv.setVisibility(View.GONE);
            level1BuyTv.setVisibility(View.GONE);
            levelOneIv.setVisibility(View.VISIBLE);
        } else if (price == 2) {
            levelZeroTv.setText("注册即为普通会员");
            levelTwoTv.setText("您当前为白金卡会员");
            levelZeroIv.setVisibility(View.GONE);
            level1BuyTv.setVisibility(View.GONE);
            level2BuyTv.setVisibility(View.GONE);
            levelTwoIv.setVisibility(View.VISIBLE);
        } else if (price == 3) {
            levelZeroTv.setText("注册即为普通会员");
            levelThreeTv.setText("您当前为黑金卡会员");
            levelZeroIv.setVisibility(View.GONE);
            level1BuyTv.setVisibility(View.GONE);
            level2BuyTv.setVisibility(View.GONE);
            level3BuyTv.setVisibility(View.GONE);
            levelThreeIv.setVisibility(View.VISIBLE);
        } else if (price == 4) {
            levelZeroTv.setText("注册即为普通会员");
            levelFourTv.setText("您当前为钻石卡会员");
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
            case R.id.member_level_right_desc_male_top_up_1: {
                finish();
                // The existing main screen is closed too, so only the newly started MainActivity
                // stays open after the buy action; all four buy buttons do the same thing.
                MainActivity.mainInstance.finish();
                MainActivity.actionTo(mContext, 2, false);
                break;
            }
            case R.id.member_level_right_desc_male_top_up_2: {
                finish();
                MainActivity.mainInstance.finish();
                MainActivity.actionTo(mContext, 2, false);
                break;
            }
            case R.id.member_level_right_desc_male_top_up_3: {
                finish();
                MainActivity.mainInstance.finish();
                MainActivity.actionTo(mContext, 2, false);
                break;
            }
            case R.id.member_level_right_desc_male_top_up_4: {
                finish();
                MainActivity.mainInstance.finish();
                MainActivity.actionTo(mContext, 2, false);
                break;
            }

            // Back from the title bar only closes this screen, unlike the buy buttons.
            case R.id.title_normal_left_iv: // 左导航
                finish();
                break;
        }
    }
}
