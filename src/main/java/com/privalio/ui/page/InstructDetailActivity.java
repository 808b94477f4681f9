/*
 * Shows a single announcement's title, content and date. actionTo wraps the caller's Bundle under
 * "BUNDLE". After setting up the title bar, initView reads the CAnnounceVo stored under "announce"
 * and copies its three fields into the matching text views. The back arrow finishes the screen.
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
import com.privalio.ui.data.json.entity.CAnnounceVo;

public class InstructDetailActivity extends BaseActivity implements View.OnClickListener{

    private Bundle              bundle;
    private TextView            announceTitle;
    private TextView            announceContent;
    private TextView            announceTime;
    private CAnnounceVo         announceVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_detail);

        initView();
    }

    public static void actionTo(Context context, Bundle bundle){
        Intent intent = new Intent(context,InstructDetailActivity.class);
        // Unlike the sibling screens, no NEW_TASK flag is added here, so the Context passed in
        // should be an Activity.
        intent.putExtra("BUNDLE", bundle);
        context.startActivity(intent);
    }
    private void initView() {
        mTitleNormal.setMiddleText("公告详情");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);


        bundle = getIntent().getBundleExtra("BUNDLE");
        // Callers must put a CAnnounceVo under "announce", because the text views are filled from
        // it without further checks.
        announceVo = (CAnnounceVo) bundle.getSerializable("announce");

        announceTitle = (TextView)findViewById(R.id.announce_detail_title);
        announceContent = (TextView)findViewById(R.id.announce_detail_content);
        announceTime = (TextView)findViewById(R.id.announce_detail_time);

        // getDate is shown exactly as the value object holds it, with no formatting.
        announceTitle.setText(announceVo.getTitle());
        announceContent.setText(announceVo.getContent());
        announceTime.setText(announceVo.getDate());



    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.title_normal_left_iv:
                finish();
                break;

        }

    }
}
