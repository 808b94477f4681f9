/* Stand-in for the push SDK's class cn.jpush.android.api.m: carries out a push message's action
   (ui.ActionClickListener) by opening the message as util.UiUtil.getMessageIntent builds it. */
package cn.jpush.android.api;

import android.content.Context;

public final class m {
    public static void a(Context context, cn.jpush.android.data.PushMessage message, int flags) {
        context.startActivity(cn.jpush.android.util.UiUtil.getMessageIntent(context, message, false));
    }
}
