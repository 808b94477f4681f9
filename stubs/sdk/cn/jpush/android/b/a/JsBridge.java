/* Stand-in for the push SDK's JS bridge object of a rich-push page (ui.WebPageView.jsBridge):
   holds the page's Context and message. */
package cn.jpush.android.b.a;

import android.content.Context;

public final class JsBridge {
    final Context context;
    final cn.jpush.android.data.PushMessage message;

    public JsBridge(Context context, cn.jpush.android.data.PushMessage message) {
        this.context = context;
        this.message = message;
    }
}
