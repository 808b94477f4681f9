/*
 * Inflates a footer bar of five ImageViews into this LinearLayout, from code or from XML through
 * either constructor. Callers attach a click listener per icon with the five setters, each of
 * which forwards straight to the matching ImageView.
 */
package com.privalio.ui.widget.titleView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privalio.R;

//footer标题
public class ViewFooterNormal extends LinearLayout {

	/**
	 * Kept so initView can inflate with the same context the view was created from.
	 */
	Context context;
	ImageView firstIv,secondIv,thirdIv,forthIv,fifthIv;

	public ViewFooterNormal(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ViewFooterNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Both constructors call this, so the icons are ready before any setter runs; the setters
	 * throw NullPointerException if a lookup here found nothing.
	 */
	private void initView() {
		// Attaches the layout's views as children of this footer, which is why the findViewById
		// calls below search this view directly.
		inflate(context, R.layout.view_footer_normal, this);
		//初始化控件
		firstIv = (ImageView)findViewById(R.id.footer_first_iv);
		secondIv = (ImageView)findViewById(R.id.footer_second_iv);
		thirdIv = (ImageView)findViewById(R.id.footer_third_iv);
		forthIv = (ImageView)findViewById(R.id.footer_forth_iv);
		fifthIv = (ImageView)findViewById(R.id.footer_fifth_iv);
	}

	/**设置第1个icon 监听器*/
	public void setOnFirstClickListener(OnClickListener listener) {
		// Passing null clears the listener; a later call replaces the earlier listener.
		firstIv.setOnClickListener(listener);
	}
	
	/**设置第2个icon 监听器*/
	public void setOnSecondClickListener(OnClickListener listener) {
		secondIv.setOnClickListener(listener);
	}
	
	/**设置第3个icon 监听器*/
	public void setOnThirdClickListener(OnClickListener listener) {
		thirdIv.setOnClickListener(listener);
	}
	
	/**设置第4个icon 监听器*/
	public void setOnForthClickListener(OnClickListener listener) {
		forthIv.setOnClickListener(listener);
	}
	
	/**设置第5个icon 监听器*/
	public void setOnFifthClickListener(OnClickListener listener) {
		fifthIv.setOnClickListener(listener);
	}
}
