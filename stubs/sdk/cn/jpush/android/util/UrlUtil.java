/* Stand-in for the push SDK's UrlUtil: the file suffix of a URL's last path segment, with its dot
   ("" when it has none), for the name service.FileDownloader saves a download under. */
package cn.jpush.android.util;

public final class UrlUtil {
    public static String getFileSuffix(String url) {
        String path = url.replaceFirst("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
