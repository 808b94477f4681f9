/*
 * Shows one announcement's title, content and date, taken from a serializable object that the
 * caller passes in a bundle. actionTo wraps the caller's bundle in the "BUNDLE" intent extra.
 * onCreate inflates the layout and then runs initView, which sets up the title bar, unpacks the
 * object and fills the three text views. The only click handled is the title bar's back image,
 * which closes the screen.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CAnnounceVo;

public class AnnounceDetailActivity extends BaseActivity implements
		OnClickListener {

	private TextView announceTitle;// 公告标题
	private TextView announceContent;// 公告详情内容
	private TextView announceTime;// 公告时间
	private CAnnounceVo announceVo;// 公告对象
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce_detail);
		initView();
	}
	public static void actionTo(Context context, Bundle params) {
		Intent intent = new Intent(context, AnnounceDetailActivity.class);
		// Callers must put a CAnnounceVo under the key "announce" in params, because initView
		// reads that key back and dereferences the result directly.
		intent.putExtra("BUNDLE", params);
		context.startActivity(intent);
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// The title bar is set up to show only its back image and the centred heading, and clicks
		// on it come back to onClick.
		mTitleNormal.setMiddleText("公告详情");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);

		bundle = getIntent().getBundleExtra("BUNDLE");
		announceVo = (CAnnounceVo) bundle.getSerializable("announce");// 获取对象

		announceTitle = (TextView) findViewById(R.id.announce_detail_title);
		announceContent = (TextView) findViewById(R.id.announce_detail_content);
		announceTime = (TextView) findViewById(R.id.announce_detail_time);

		// 设置公告显示值
		announceTitle.setText(announceVo.getTitle());
		announceContent.setText(announceVo.getContent());
		announceTime.setText(announceVo.getDate());
	}

	@Override
	public void onClick(View v) {
		// Only the back image is wired to this listener, so every other id falls through to
		// default.
		switch (v.getId()) {
		case R.id.title_normal_left_iv:
			// 返回
			finish();
			break;

		default:
			break;
		}

	}

}
