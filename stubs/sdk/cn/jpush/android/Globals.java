/* Stand-in for the push SDK's globals read by the cn.jpush.android.service and .ui files: the application
   Context (set by the PushService stand-in), the app key and the registered flag. */
package cn.jpush.android;

import android.content.Context;

public final class Globals {
    public static Context context;
    public static String appKey = "";
    public static boolean registered;
}
