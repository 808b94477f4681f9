/* Stand-in for the push SDK's PushService (the members that ConnectThread, HostResolveTask, PushReportTask and
   ServiceMessageHandler use). Plain stand-in: there is no push server here, so connect() fails and the
   connection and login steps do nothing; the app's push path is the cn.jpush.android.api stand-in's. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.Globals;

import java.net.InetAddress;

public class PushService extends Service {
    static String lastReportedJson, lastReportedEntryList, lastReportedListKey;
    static boolean statusReportEnabled;
    static String deviceId;
    static long clientId;
    /** The server's time value from the login reply and the local seconds when it came (ConnectThread). */
    static long responseId, responseTime;
    static int reconnectCount;
    static boolean initialized;
    static boolean refreshEnabled;

    InetAddress[] resolvedAddresses;
    boolean addressesResolved;
    InetAddress resolvedAddress;
    Thread workerThread;
    long connection;
    byte[] receiveBuffer = new byte[8192];

    @Override
    public void onCreate() {
        super.onCreate();
        Globals.context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static String getConnectionType() {
        return "";
    }

    static void prepareConnection() {
    }

    static boolean checkInitialized(Context context) {
        return false;
    }

    /** Hex dump of the first len bytes of a reply. */
    static String hexDump(byte[] bytes, int len) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < len && i < bytes.length; i++)
            hex.append(String.format("%02x ", bytes[i]));
        return hex.toString();
    }

    static void access$2300(PushService service, long delay) {
    }

    static void access$2200(PushService service, int state) {
    }

    static void access$2800(PushService service, int delay) {
    }

    int connect() {
        return -1;
    }

    void setConnected(boolean connected) {
    }

    void onConnectionClosed() {
    }

    void register() {
    }

    void onLoginFailed() {
    }

    void onLoginSucceeded() {
    }

    void refreshState() {
    }

    void notifyState(int state, String text) {
    }

    void handleReceived(int len) {
    }

    void shutdown() {
    }

    void sendResult(int code, String text) {
    }

    void checkWorker() {
    }

    void updateConnection(boolean connected) {
    }

    void reconnect() {
    }

    boolean isPendingRequest(int id) {
        return false;
    }
}
