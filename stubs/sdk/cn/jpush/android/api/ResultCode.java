/* Stand-in for the push SDK's result codes passed to TagAliasCallback.gotResult (service.ServiceMessageHandler). */
package cn.jpush.android.api;

public final class ResultCode {
    /** The alias/tags request got no answer in time. */
    public static final int TIMEOUT = 6002;
}
