package com.privalio.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.Button;

/**
 * Countdown button for SMS codes. A click alone does not start it: the screen starts it with
 * onCreate() once the code has been requested. While counting it is disabled and shows the
 * seconds left followed by textAfter; at the end it shows textBefore again.
 */
public class TimeButton extends Button {

	/** End times by button id, so a recreated screen can pick up a running countdown. */
	private static final SparseArray<Long> endTimes = new SparseArray<Long>();

	private long lenght = 60 * 1000L;
	private String textAfter = "";
	private String textBefore = "";
	private long endTime;
	private Handler handler = new Handler();

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = endTime - SystemClock.elapsedRealtime();
			if (left > 0) {
				setText((left + 999) / 1000 + textAfter);
				handler.postDelayed(this, 1000);
			} else {
				endTime = 0;
				setText(textBefore);
				setEnabled(true);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		if (endTime == 0) {
			setText(textBefore);
		}
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	/**
	 * Starts the countdown.
	 */
	public void onCreate() {
		start(SystemClock.elapsedRealtime() + lenght);
	}

	/**
	 * When the screen is recreated (savedInstanceState not null), goes on with a countdown that
	 * was still running.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Long end = endTimes.get(getId());
		if (savedInstanceState != null && end != null && end > SystemClock.elapsedRealtime()) {
			start(end);
		}
	}

	private void start(long end) {
		endTime = end;
		endTimes.put(getId(), end);
		setEnabled(false);
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
