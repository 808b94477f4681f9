/*
 * Shows the fixed date-reminder layout under a title bar with a back arrow. onCreate sets the
 * layout and title, then registers this activity for left clicks, so onClick handles the back
 * image.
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
 * Date-safety reminder: fixed tips for meeting someone met through the app.
 */
public class DateRemindActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_remind);
        mTitleNormal.setMiddleText("约会提醒");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        // This registration is what routes back-image taps into onClick below; without it the
        // arrow does nothing.
        mTitleNormal.setOnLeftClickListener(this);
    }

    /**
     * NEW_TASK, because PersonFragment passes the application context.
     */
    public static void actionTo(Context context) {
        Intent intent = new Intent(context, DateRemindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is ignored.
        if (v.getId() == R.id.title_normal_left_iv) {
            finish();
        }
    }
}
