/* Stand-in for the push SDK's report sender (service.PushReportTask). Plain stand-in: there is no report
   server here, so reports are dropped. */
package cn.jpush.android.util;

import android.content.Context;

import org.json.JSONObject;

public final class ReportUtil {
    public static void report(Context context, JSONObject report) {
    }
}
