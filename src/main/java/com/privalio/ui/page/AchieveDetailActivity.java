/*
 * Shows one achievement record. actionTo wraps a Bundle in the intent under "BUNDLE". initView
 * reads a serialized CAchieveVO from that bundle's "achieve" key and fills five text views once.
 * The left title button closes the screen.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CAchieveVO;

public class AchieveDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView moneyTv;
    private TextView sourceTv;
    private TextView timeTv;
    private TextView referTv;
    private TextView typeTv;

    private CAchieveVO achieveVO;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achieve_detail);
        initView();
    }

    public static void actionTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AchieveDetailActivity.class);
        intent.putExtra("BUNDLE", bundle);
        context.startActivity(intent);
    }

    private void initView() {
        mTitleNormal.setMiddleText("业绩详情");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        bundle = this.getIntent().getBundleExtra("BUNDLE");
        // Callers must supply a CAchieveVO under "achieve"; if the bundle or the entry is missing,
        // this line or the first field access below throws.
        achieveVO = (CAchieveVO) bundle.getSerializable("achieve");

        moneyTv = (TextView) findViewById(R.id.achieve_detail_count_content_tv);
        sourceTv = (TextView) findViewById(R.id.achieve_detail_source_content_tv);
        timeTv = (TextView) findViewById(R.id.achieve_detail_time_content_tv);
        referTv = (TextView) findViewById(R.id.achieve_detail_refer_content_tv);
        typeTv = (TextView) findViewById(R.id.achieve_detail_type_content_tv);

        // The count is always shown with a leading plus sign.
        moneyTv.setText("+" + achieveVO.getCount());
        // Type 1 shows coins as ten times the count: a count of 5 gives 50, because the
        // multiplication is done before string concatenation. Any other type shows the
        // charm-increase text.
        if (achieveVO.getType() == 1) {
            typeTv.setText("购买" + 10 * achieveVO.getCount() + "金币");
        } else {
            typeTv.setText("魅力值提升");
        }
        // The source label is fixed text, whatever the record holds.
        sourceTv.setText("推荐用户");
        timeTv.setText(achieveVO.getDate());
        referTv.setText(achieveVO.getRefername());

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // 左键
            case R.id.title_normal_left_iv:
                finish();
                break;

            default:
                break;
        }
    }
}
