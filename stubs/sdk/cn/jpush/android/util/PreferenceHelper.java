/* Stand-in for the push SDK's preferences (service.ConnectThread saves the login reply's values). */
package cn.jpush.android.util;

import android.content.Context;

public final class PreferenceHelper {
    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("cn.jpush.android.preferences", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
}
