// Stand-in for the pull-to-refresh library's com.handmark.pulltorefresh.library.PullToRefreshBase
// (members the app calls): a layout holding one refreshable view. There is no gesture handling;
// pull(boolean) is where a finished pull gesture ends: it fires the listener for the direction if the
// mode allows it and no refresh is running.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_DOWN_TO_REFRESH, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	/** Ends a pull: down (from the start) or up (from the end). Returns whether a refresh was fired. */
	public final boolean pull(boolean up) {
		if (refreshing || listener == null || (up && mode != Mode.BOTH)) {
			return false;
		}
		refreshing = true;
		if (up) {
			listener.onPullUpToRefresh(this);
		} else {
			listener.onPullDownToRefresh(this);
		}
		return true;
	}
}
