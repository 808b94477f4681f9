/* Stand-in for the push SDK's switch for data-collection reports (read by service.PushReportTask); off. */
package cn.jpush.android;

public final class JPushConfig {
    public static boolean dataCollectEnabled;
}
