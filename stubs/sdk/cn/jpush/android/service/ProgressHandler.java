/* Stand-in for the push SDK's download progress ticker (FileDownloader posts what 0 after 2 s and removes it
   when the download ends): it re-posts itself every 2 s while the download runs. */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProgressHandler extends Handler {
    final FileDownloader downloader;

    ProgressHandler(FileDownloader downloader, Looper looper, DownloadCallback callback) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0 && !downloader.cancelled)
            sendEmptyMessageDelayed(0, 2000);
    }
}
