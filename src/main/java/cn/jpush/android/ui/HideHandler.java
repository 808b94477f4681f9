/*
 * Shows a WebPageView's close icon for a short time. Message 0 makes the icon visible and
 * schedules message 4 for two seconds later, and message 4 makes it invisible again. The handler
 * holds the page only weakly, so a pending delayed message does not keep a page alive that is
 * otherwise unreferenced.
 */
package cn.jpush.android.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class HideHandler extends Handler {

    private final WeakReference<WebPageView> pageRef;

    HideHandler(WebPageView page) {
        pageRef = new WeakReference<WebPageView>(page);
    }

    @Override
    public final void handleMessage(Message message) {
        WebPageView page = pageRef.get();
        // Once the page has been collected, every message is dropped.
        if (page != null) {
            switch (message.what) {
                case 0:
                    if (page.closeIcon != null) {
                        // Pending 4 and 0 messages are cleared first, so repeated touches restart
                        // the 2000 ms countdown instead of queuing several hides.
                        page.handler.removeMessages(4);
                        page.handler.removeMessages(0);
                        page.closeIcon.setVisibility(View.GONE);
                        page.closeIcon.setVisibility(View.VISIBLE);
                        page.handler.sendEmptyMessageDelayed(4, 2000L);
                    }
                    break;
                case 4:
                    if (page.closeIcon != null) {
                        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                        page.closeIcon.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
