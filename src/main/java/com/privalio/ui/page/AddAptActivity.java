/*
 * Offers eight appointment categories as tappable text. Choosing one opens IssueAptActivity with
 * the category label plus the target id and charm value given to actionTo, then closes this
 * screen. The footer image closes it without a choice. Because the activity extends plain
 * Activity, it sets its own context and hides the window title itself.
 */
package com.privalio.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;

/**
 * 添加约单内容
 */
public class AddAptActivity extends Activity implements View.OnClickListener {

    protected Context mContext;

    private ImageView footerIv;// 页面底部按钮

    private TextView eatTx;// 吃内容
    private TextView movieTx;// 看电影内容
    private TextView singTx;// 唱歌内容
    private TextView drinkTx;// 喝一杯内容
    private TextView buyTx;// 购物内容
    private TextView sportTx;// 运动内容
    private TextView travelTx;// 旅行内容
    private TextView nolimitTx;// 不限内容

    /**
     * Both values come from the launching intent and fall back to 0 when the extra is absent.
     */
    private int targetId, charm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.activity_add_apt);
        // Reset here, then overwritten from the intent in initView, so it ends as 0 only when no
        // TARGET_ID extra was sent.
        targetId = 0;
        mContext = this;
        initView();
    }

    /**
     * 跳转添加约单内容页面
     */
    public static void actionTo(Context context, int id, int charm) {
        Intent intent = new Intent(context, AddAptActivity.class);
        // The new-task flag lets callers start this screen from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TARGET_ID", id);
        intent.putExtra("CHARM", charm);
        context.startActivity(intent);
    }

    private void initView() {
        eatTx = (TextView) findViewById(R.id.appiontment_eat);
        movieTx = (TextView) findViewById(R.id.appiontment_movie);
        singTx = (TextView) findViewById(R.id.appiontment_sing);
        drinkTx = (TextView) findViewById(R.id.appiontment_drink);
        buyTx = (TextView) findViewById(R.id.appiontment_buy);
        sportTx = (TextView) findViewById(R.id.appiontment_sport);
        travelTx = (TextView) findViewById(R.id.appiontment_travel);
        nolimitTx = (TextView) findViewById(R.id.appiontment_no_limit);
        footerIv = (ImageView) findViewById(R.id.appiontment_footer_iv);
        eatTx.setOnClickListener(this);
        movieTx.setOnClickListener(this);
        singTx.setOnClickListener(this);
        drinkTx.setOnClickListener(this);
        buyTx.setOnClickListener(this);
        sportTx.setOnClickListener(this);
        travelTx.setOnClickListener(this);
        nolimitTx.setOnClickListener(this);
        footerIv.setOnClickListener(this);
        // Read after the listeners are set; no click can be handled before onCreate returns, so
        // the values are ready when onClick uses them.
        targetId = getIntent().getIntExtra("TARGET_ID", 0);
        charm = getIntent().getIntExtra("CHARM", 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // 吃
            case R.id.appiontment_eat:
                // Each category passes its label as the appointment content and then finishes, so
                // backing out of IssueAptActivity does not return to this picker.
                IssueAptActivity.actionTo(AddAptActivity.this, "吃饭", targetId, charm);
                finish();
                break;
            // 电影
            case R.id.appiontment_movie:
                IssueAptActivity.actionTo(AddAptActivity.this, "看电影", targetId, charm);
                finish();
                break;
            // 唱歌
            case R.id.appiontment_sing:
                IssueAptActivity.actionTo(AddAptActivity.this, "唱歌", targetId, charm);
                finish();
                break;
            // 喝一杯
            case R.id.appiontment_drink:
                IssueAptActivity.actionTo(AddAptActivity.this, "喝一杯", targetId, charm);
                finish();
                break;
            // 购物
            case R.id.appiontment_buy:
                IssueAptActivity.actionTo(AddAptActivity.this, "购物", targetId, charm);
                finish();
                break;
            // 运动
            case R.id.appiontment_sport:
                IssueAptActivity.actionTo(AddAptActivity.this, "运动", targetId, charm);
                finish();
                break;
            // 旅行
            case R.id.appiontment_travel:
                IssueAptActivity.actionTo(AddAptActivity.this, "旅行", targetId, charm);
                finish();
                break;
            // 不限内容
            case R.id.appiontment_no_limit:
                IssueAptActivity.actionTo(AddAptActivity.this, "不限内容", targetId, charm);
                finish();
                break;
            // 关闭页面
            case R.id.appiontment_footer_iv:
                // Closes without opening the issue screen.
                finish();
                break;

            default:
                break;
        }
    }

}
