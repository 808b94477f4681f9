/* Stand-in for the push SDK's DeviceUtil: device facts for reports and the statistics key, and the header
   parsers of a push-server reply (length: u16 at byte 0, command: byte 2). Plain stand-in: no network or
   device identifiers are read. */
package cn.jpush.android.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUtil {
    public static JSONObject buildReport(String type, JSONArray content) {
        JSONObject report = new JSONObject();
        if (content == null || content.length() == 0)
            return report;
        try {
            report.put("type", type);
            report.put("content", content);
        } catch (JSONException e) {
        }
        return report;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static Object getDeviceInfo(Context context) {
        return getDeviceInfo();
    }

    public static Object getSdkInfo() {
        return Build.VERSION.SDK_INT;
    }

    public static String getNetworkId(Context context) {
        return "";
    }

    public static String getNetworkInfo(Context context) {
        return "";
    }

    public static int readLength(byte[] reply) {
        return ((reply[0] & 0xFF) << 8) | (reply[1] & 0xFF);
    }

    public static int readCommand(byte[] reply) {
        return reply[2] & 0xFF;
    }

    public static boolean isBlocked(Context context) {
        return false;
    }
}
