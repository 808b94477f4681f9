/* Stand-in for the push SDK's native wire protocol to its push server (called by ConnectThread).
   Plain stand-in: there is no push server here (the app's push path is the cn.jpush.android.api stand-in's
   HTTP polling), so a handle opens but every login or receive fails. */
package cn.jpush.android.service;

public final class PushProtocol {
    public static long InitConn() {
        return 1L;
    }

    public static long Close(long connection) {
        return 0L;
    }

    public static int LogPushWithBack(long connection, byte[] response, long clientId, String udid, String appKey, int version) {
        return -1;
    }

    public static String GetEsg(long connection) {
        return "no push server";
    }

    public static int RecvPush(long connection, byte[] buffer, int timeoutSeconds) {
        return -1;
    }
}
