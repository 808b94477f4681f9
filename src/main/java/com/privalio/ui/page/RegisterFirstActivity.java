/*
 * Opens the sign-up flow with a choice between two roles or a jump to login. Each role row starts
 * RegisterSecondActivity with its own label text. That screen shows the label as its title and
 * compares it literally to decide the user's sex, so these strings must stay identical to the one
 * checked there.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;

/**
 * 注册界面
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {

    // 注册和登录界面的实例
    public static RegisterFirstActivity firstInstance = null;
    private Button loginBtn; // 已有账号，登录
    private RelativeLayout maleRl, femaleRl;// 成功男士，魅力女士

    public static void actionTo(Context ctx) {
        Intent intent = new Intent(ctx, RegisterFirstActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_first);
        // 隐藏标题栏
        mTitleNormal.setVisibility(View.GONE);
        // Stores the current instance in the static field; each new creation overwrites it, and
        // this screen does not clear it.
        firstInstance = this;
        initRegistView();
    }

    /**
     * 初始化注册界面view
     */
    private void initRegistView() {
        maleRl = (RelativeLayout) findViewById(R.id.regist_first_success_man_linearLayout);
        femaleRl = (RelativeLayout) findViewById(R.id.regist_first_glamour_woman_linearLayout);
        loginBtn = (Button) findViewById(R.id.regist_first_account_login);
        // 设置View监听事件
        maleRl.setOnClickListener(this);
        femaleRl.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

    }

    // 按钮监听
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.regist_first_success_man_linearLayout:
                // This label must match the literal checked in
                // RegisterSecondActivity.initRegistView exactly; any other text is treated as
                // female there.
                RegisterSecondActivity.actionTo(mContext, "我是成功男士");
                break;
            case R.id.regist_first_glamour_woman_linearLayout:
                RegisterSecondActivity.actionTo(mContext, "我是魅力女士");
                break;
            case R.id.regist_first_account_login:
                LoginActivity.actionTo(mContext);
                break;

            default:
                break;
        }

    }

}
