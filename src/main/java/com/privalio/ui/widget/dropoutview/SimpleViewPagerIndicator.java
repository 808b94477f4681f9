/*
 * Lays out one TextView per title with equal weight and draws a purple underline, one tab wide, at
 * mTranslationX after the children are drawn. setTitles must run before scroll has any effect,
 * since scroll and dispatchDraw both do nothing while there are no titles. scroll turns a page
 * position and offset into a pixel offset and invalidates, so the line follows the pager as it
 * moves.
 */
package com.privalio.ui.widget.dropoutview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal tabs with an underline that follows the pager. A tap on a tab reports its index.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

	private String[] mTitles;
	private float mTranslationX;
	private Paint mPaint = new Paint();
	private OnIndicatorClickListener mListener;

	public interface OnIndicatorClickListener {
		void OnIndicatorClick(int location);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xffb254de);
		// The stroke is 4 dp in pixels; dispatchDraw raises the line by half of it so the whole
		// stroke stays inside the bottom edge.
		mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
		mListener = listener;
	}

	public void setTitles(String[] titles) {
		mTitles = titles;
		// Old tabs are removed first, so calling setTitles again replaces the row instead of
		// appending to it.
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setText(titles[i]);
			// A final copy of the loop index gives each tab's listener its own index.
			final int location = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.OnIndicatorClick(location);
					}
				}
			});
			// Width 0 with weight 1 shares the row width equally between tabs.
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	/**
	 * Moves the underline to page position plus the scroll offset (0 to 1) of the next page.
	 */
	public void scroll(int position, float offset) {
		if (mTitles == null || mTitles.length == 0) {
			return;
		}
		// The tab width uses integer division; e.g. width 1080 with 3 titles gives 360, and
		// position 1 with offset 0.5 puts the line at 540.
		mTranslationX = getWidth() / mTitles.length * (position + offset);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mTitles == null || mTitles.length == 0) {
			return;
		}
		float y = getHeight() - mPaint.getStrokeWidth() / 2;
		canvas.drawLine(mTranslationX, y, mTranslationX + getWidth() / mTitles.length, y, mPaint);
	}
}
