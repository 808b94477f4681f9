/*
 * Inflates a title bar into this LinearLayout, with a left icon plus an overlaid dot icon, a
 * middle title, and a right slot that shows either an icon or text. Both constructors inflate,
 * look up the five children and apply the default visibility. Callers then adjust text, images,
 * listeners and visibility through the setters, which act directly on those children.
 */
package com.privalio.ui.widget.titleView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.R;

//主页标题
public class ViewTitleNormal extends LinearLayout {

	/**
	 * Package-private, so classes in this package can reach the child views without the setters.
	 */
	ImageView leftIv, rightIv;
	TextView middleTv;
	ImageView leftDotIv;
	TextView rightTv;
	Context context;

	public ViewTitleNormal(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ViewTitleNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Inflates first, then looks up children, then sets the default state; setDefaultState uses
	 * the looked-up views, so it has to come last.
	 */
	private void initView() {
		inflate(context, R.layout.view_title_normal, this);
		//初始化控件
		leftIv = (ImageView) findViewById(R.id.title_normal_left_iv);
		middleTv = (TextView) findViewById(R.id.title_normal_middle_tv);
		rightIv = (ImageView) findViewById(R.id.title_normal_right_iv);
		leftDotIv = (ImageView) findViewById(R.id.title_normal_left_dot_iv);
		rightTv = (TextView) findViewById(R.id.title_normal_right_tv);
		setDefaultState();
	}
	
	/**
	 * Takes android.view.Gravity constants and aligns only the title text inside its own TextView.
	 */
	public void setMiddleGravity(int gravity) {
		middleTv.setGravity(gravity);
	}
	
	/**设置标题*/
	public void setMiddleText(CharSequence title) {
		middleTv.setText(title);
	}

	/**设置左侧ICON图标*/
	public void setLeftImage(int leftImage) {
		// Expects a drawable resource id; an unknown id makes getDrawable throw
		// Resources.NotFoundException.
		leftIv.setImageDrawable(getResources().getDrawable(leftImage));
	}

	/**设置左侧ICON红点图标*/
	public void setLeftDotImageVisibility(int visibility) {
		leftDotIv.setVisibility(visibility);
	}
	
	/**设置右侧文字*/
	public void setRightText(CharSequence title) {
		// Switches the right slot to text mode; setRightImage does not switch it back, so showing
		// the icon again needs setVisible or setDefaultState.
		rightIv.setVisibility(View.GONE);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(title);
	}
	
	/**设置右侧文字背景*/
	public void setRightTextBack(Drawable drawable) {
		// Styles only the right text view; the right icon is not affected.
		rightTv.setBackgroundDrawable(drawable);
	}
	
	/**设置右侧ICON图标*/
	public void setRightImage(int rightImage) {
		rightIv.setImageDrawable(getResources().getDrawable(rightImage));
	}
	
	/**设置标题栏中间点击事件*/
	public void setOnMiddleClickListener(OnClickListener listener) {
		middleTv.setOnClickListener(listener);
	}
	
	/**设置标题栏左侧ICON点击事件*/
	public void setOnLeftClickListener(OnClickListener listener) {
		leftIv.setOnClickListener(listener);
	}
	
	/**设置标题栏右侧ICON点击事件*/
	public void setOnRightClickListener(OnClickListener listener) {
		rightIv.setOnClickListener(listener);
	}
	
	/**设置标题栏右侧Tx点击事件*/
	public void setOnRightTxClickListener(OnClickListener listener) {
		rightTv.setOnClickListener(listener);
	}
	
	/**设置标题栏右侧Tx点击事件可否点击*/
	public void setOnRightTxClickAble(boolean clickAble) {
		rightTv.setClickable(clickAble);
	}
	
	//设置View的显示状态
	public void setVisible(int left, int middle, int right) {
		// Passing -1 leaves that view as it is, and a view is only changed when its visibility
		// differs; the right argument controls rightIv only, never rightTv. Example:
		// setVisible(View.GONE, -1, View.VISIBLE) hides the left icon, leaves the title, shows the
		// right icon.
		if (leftIv.getVisibility() != left && left != -1) {
			leftIv.setVisibility(left);
		}
		if (middleTv.getVisibility() != middle && middle != -1) {
			middleTv.setVisibility(middle);
		}
		if (rightIv.getVisibility() != right && right != -1) {
			rightIv.setVisibility(right);
		}
	}
	
	/**设置标题栏默认状态*/
	public void setDefaultState() {
		// Only the three main views are reset; leftDotIv and rightTv keep whatever visibility the
		// layout or earlier calls gave them.
		leftIv.setVisibility(View.VISIBLE);//左坐标显示
		middleTv.setVisibility(View.VISIBLE);//中间显示
		rightIv.setVisibility(View.VISIBLE);//右坐显示
	}
}
