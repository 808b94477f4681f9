/* Stand-in for the push SDK's row of login statistics (read from PushDatabase by service.ConnectThread). */
package cn.jpush.android.data;

public final class PushRecord {
    final int failed, total, fast, medium, slow, extra;

    PushRecord(int failed, int total, int fast, int medium, int slow, int extra) {
        this.failed = failed;
        this.total = total;
        this.fast = fast;
        this.medium = medium;
        this.slow = slow;
        this.extra = extra;
    }

    public int getFailedCount() { return failed; }
    public int getTotalCount() { return total; }
    public int getFastCount() { return fast; }
    public int getMediumCount() { return medium; }
    public int getSlowCount() { return slow; }
    public int getExtraCount() { return extra; }
}
