/* Stand-in for the push SDK's StringUtils (service.PushReportTask). */
package cn.jpush.android.util;

public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
