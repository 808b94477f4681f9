/*
 * Shows a single screen titled for raising the charm value, whose one button opens
 * FemaleAuthFirstActivity while this screen stays open. onCreate publishes the instance in a
 * static field and then binds the title bar and the button.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;

public class LevelFemaleDesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the latest created screen, set in onCreate so other screens can reach it.
     */
    public static LevelFemaleDesActivity instance = null;
    private Button identBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_level_des);
        instance = this;
        initData();
    }

    /**
     * 启动方法
     */
    public static void actionTo(Context context) {
        Intent intent = new Intent(context, LevelFemaleDesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取初始化数据
     */
    private void initData() {
        mTitleNormal.setMiddleText("魅力值提升");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
        identBtn = (Button) findViewById(R.id.activity_female_level_ident_btn);
        // The button and the title bar's back control share onClick, which tells them apart by
        // view id.
        identBtn.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {

            case R.id.activity_female_level_ident_btn: {
                // This screen is not finished here, so it remains below the started screen.
                FemaleAuthFirstActivity.actionTo(mContext);
                break;
            }
            case R.id.title_normal_left_iv: // 左导航
                finish();
                break;
        }
    }
}
