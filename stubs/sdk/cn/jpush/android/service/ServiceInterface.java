/* Stand-in for the push SDK's ServiceInterface: the UDP endpoints that UdpSender sends to (the host of the
   privalio.server setting; nothing listens there), the table of pending alias/tags requests that
   ServiceMessageHandler times out, and the reports of user actions (1006 action click, 1016 link click),
   which go nowhere: there is no push server here. */
package cn.jpush.android.service;

import android.content.Context;
import cn.jpush.android.api.TagAliasRequest;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public final class ServiceInterface {
    private static final URI SERVER = URI.create(System.getProperty("privalio.server", "http://127.0.0.1:8080"));
    public static String udpHost = SERVER.getHost();
    public static int udpPort = SERVER.getPort() < 0 ? 80 : SERVER.getPort();
    public static String alternateUdpHost = udpHost;
    public static int alternateUdpPort = udpPort;

    private static final Map<Integer, TagAliasRequest> tagAliasRequests = new HashMap<Integer, TagAliasRequest>();

    public static void reportAction(String messageId, int code, Context context) {
    }

    public static void reportAction(String messageId, int code, String data, Context context) {
    }

    public static synchronized void addTagAliasRequest(int seq, TagAliasRequest request) {
        tagAliasRequests.put(seq, request);
    }

    public static synchronized TagAliasRequest getTagAliasRequest(int seq) {
        return tagAliasRequests.get(seq);
    }

    public static synchronized void removeTagAliasRequest(int seq) {
        tagAliasRequests.remove(seq);
    }
}
