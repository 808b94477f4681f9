/* Stand-in for the push SDK's handler of a push message's action (ui.ActionClickListener): opens the message
   as util.UiUtil.getMessageIntent builds it. */
package cn.jpush.android.api;

import android.content.Context;

public final class MessageAction {
    public static void perform(Context context, cn.jpush.android.data.PushMessage message, int flags) {
        context.startActivity(cn.jpush.android.util.UiUtil.getMessageIntent(context, message, false));
    }
}
