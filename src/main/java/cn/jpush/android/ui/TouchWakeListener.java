/*
 * Every touch on the web view asks the page's handler to show the close icon again. It returns
 * false, so the web view still receives the touch.
 */
package cn.jpush.android.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchWakeListener implements View.OnTouchListener {

    final WebPageView container;

    TouchWakeListener(WebPageView container) {
        this.container = container;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        container.handler.sendEmptyMessage(0);
        return false;
    }
}
