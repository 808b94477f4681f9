/*
 * Shows a profession picker with three rows (student, model and office worker) plus a back arrow.
 * initData wires each row to onClick, which starts FemaleAuthSecondStudentActivity with a type
 * code of "1", "2" or "3". That screen chooses its texts from the code and sends it along with the
 * photo upload. The activity publishes itself in a static field so the later upload screen can
 * close it once an application succeeds.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;

public class FemaleAuthFirstActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set in onCreate and never cleared here, so it holds whichever instance was created last.
     */
    public static FemaleAuthFirstActivity instance;

    private RelativeLayout studentRl;
    private RelativeLayout modelRl;
    private RelativeLayout officerRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession_auth_first);

        instance = this;

        initData();
    }

    public static void actionTo(Context mContext) {
        Intent intent = new Intent(mContext, FemaleAuthFirstActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void initData() {

        mTitleNormal.setMiddleText("请选择您的职业");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);

        studentRl = (RelativeLayout) findViewById(R.id.activity_profession_auth_second_student_auth_layout);
        modelRl = (RelativeLayout) findViewById(R.id.activity_profession_auth_second_model_auth_layout);
        officerRl = (RelativeLayout) findViewById(R.id.activity_profession_auth_second_officelady_auth_layout);

        studentRl.setOnClickListener(this);
        modelRl.setOnClickListener(this);
        officerRl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch(id){

            // All three rows open the same photo screen and only the code differs. That screen
            // treats any code other than "1" or "2" as the office-worker case.
            case R.id.activity_profession_auth_second_student_auth_layout :
                //学生认证
                FemaleAuthSecondStudentActivity.actionTo(mContext,"1");
                break;

            case R.id.activity_profession_auth_second_model_auth_layout:
                //模特认证
                FemaleAuthSecondStudentActivity.actionTo(mContext,"2");
                break;

            case R.id.activity_profession_auth_second_officelady_auth_layout :
                //白领认证
                FemaleAuthSecondStudentActivity.actionTo(mContext,"3");
                break;

            // Tap on the title bar's back arrow, routed here by setOnLeftClickListener.
            case R.id.title_normal_left_iv:
                finish();
                break;

            default:
                break;
        }
    }
}
