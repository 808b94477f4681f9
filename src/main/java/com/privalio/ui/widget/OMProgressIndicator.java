package com.privalio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView contains a drawableLevel which is level scale to 50, like volume
 * level. Then we need a timer to periodically change the level to achieve the
 * animation.
 * 
 */
public class OMProgressIndicator extends ImageView {
	private static final int TOTAL_LEVELS = 50; // max total levels;
	private static final int TIME_INTERVAL_MS = 25;

	private int curLevel = 0; // current level;

	private UpdateLevelRunnable updateRunnable; // the level update runnable

	public OMProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public OMProgressIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OMProgressIndicator(Context context) {
		super(context);
	}

	/** Post the callback to update level after TIME_INTERVAL_MS */
	private void postNextUpdate() {
		// Each tick stores its new runnable so onDetachedFromWindow can remove the pending one.
		// Otherwise the loop keeps reposting after detach.
		updateRunnable = new UpdateLevelRunnable();
		postDelayed(updateRunnable, TIME_INTERVAL_MS);
	}

	@Override
	protected void onAttachedToWindow() { // Attach to window, start the animation
		super.onAttachedToWindow();
		postNextUpdate();
	}

	@Override
	protected void onDetachedFromWindow() { // Detach, stop the animation
		if (updateRunnable != null) {
			removeCallbacks(updateRunnable);
			updateRunnable = null;
		}
		super.onDetachedFromWindow();
	}

	private class UpdateLevelRunnable implements Runnable {
		public void run() {
			// Levels cycle 0 to 49, one step per 25 ms, so a full cycle takes 1.25 s.
			OMProgressIndicator.this.setImageLevel(curLevel % TOTAL_LEVELS);
			curLevel++;
			// Wrapping here keeps curLevel from growing without bound.
			curLevel = curLevel % TOTAL_LEVELS;
			postNextUpdate();
		}

	}
}
