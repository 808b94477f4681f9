/* Stand-in for the push SDK's download request, read by service.FileDownloader: where to fetch, its MD5,
   how the saved file is named, and the retries left (-1: worked out from the size; 0: give up). */
package cn.jpush.android.data;

public class DownloadRequest {
    public static final int FIXED_SUFFIX = 0, BARE_NAME = 1, URL_SUFFIX = 2;

    public String id;
    public int retryCount = -1;
    String url;
    String md5;
    int type;

    public DownloadRequest(String id, String url, String md5, int type) {
        this.id = id;
        this.url = url;
        this.md5 = md5;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isFixedSuffixType() {
        return type == FIXED_SUFFIX;
    }

    public boolean isBareNameType() {
        return type == BARE_NAME;
    }

    public boolean isUrlSuffixType() {
        return type == URL_SUFFIX;
    }
}
