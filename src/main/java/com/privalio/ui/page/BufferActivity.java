/*
 * Shows a bare waiting screen with the shared title bar hidden and a buffer icon that spins
 * continuously. actionTo starts it with no extras, and onCreate only inflates the layout and
 * starts the animation.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.privalio.R;
import com.privalio.ui.base.BaseActivity;

public class BufferActivity extends BaseActivity {

	private ImageView bufferIv;//缓冲图标
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buffer);
		initBufferView();
	}
	public static void actionTo(Context context) {
		Intent intent = new Intent(context, BufferActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 初始化缓冲页面
	 */
	private void initBufferView(){
		mTitleNormal.setVisibility(View.GONE);
		bufferIv = (ImageView)findViewById(R.id.buffer_iv);
		
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.buffer);
		// A linear interpolator keeps the rotation at an even speed, so the repeating spin has no
		// visible slow-down where each cycle starts over.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		bufferIv.startAnimation(operatingAnim);
	}

}
