/* Stand-in for the push SDK's UI helpers: dp to pixels, and the Intent that opens
   a push message in ui.PushActivity. */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.ui.PushActivity;

public final class UiUtil {
    public static final String EXTRA_MESSAGE = "cn.jpush.android.ui.PushActivity.message";

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Intent getMessageIntent(Context context, cn.jpush.android.data.PushMessage message, boolean fromNotification) {
        return new Intent(context, PushActivity.class).putExtra(EXTRA_MESSAGE, message);
    }
}
