/* Stand-in for the push SDK's class cn.jpush.android.a_2 (its global Context, read by the first commit's
   cn.jpush.android.ui.PushWebViewClient). Set by the PushService stand-in. */
package cn.jpush.android;

import android.content.Context;

public final class a_2 {
    public static Context d;
}
