/* Stand-in for the push SDK's checked exception for an aborted or invalid download (service.FileDownloader). */
package cn.jpush.android;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
