/*
 * Shows the fixed about layout under a title bar whose only action is the back arrow. onCreate
 * sets the layout, configures mTitleNormal from BaseActivity and registers this activity as its
 * left-click listener, so onClick receives taps on the back image.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;

/**
 * About page: a fixed text on the app.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mTitleNormal.setMiddleText("关于我们");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
    }

    /**
     * 启动方法
     */
    public static void actionTo(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen; Android
        // rejects such a start without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back image finishes the screen; any other view routed here is ignored.
        if (v.getId() == R.id.title_normal_left_iv) {
            finish();
        }
    }
}
