/* Stand-in for the push SDK's UI helpers cn.jpush.android.util.a_2: dp to pixels, and the Intent that opens
   a push message in ui.PushActivity. */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.ui.PushActivity;

public final class a_2 {
    public static final String EXTRA_MESSAGE = "cn.jpush.android.ui.PushActivity.message";

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Intent a(Context context, cn.jpush.android.data.PushMessage message, boolean fromNotification) {
        return new Intent(context, PushActivity.class).putExtra(EXTRA_MESSAGE, message);
    }
}
