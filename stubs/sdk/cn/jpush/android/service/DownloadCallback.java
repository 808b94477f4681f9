/* Stand-in for the push SDK's download result sink (FileDownloader): onFinished 1 cancelled, 2 failed,
   3 not found; onDownloaded with the file's path and whether it was already on disk. */
package cn.jpush.android.service;

public interface DownloadCallback {
    void onFinished(int status);

    void onDownloaded(String path, boolean alreadyExisted);
}
