/* Stand-in for the push SDK's DownloadService: keeps the requests being downloaded (FileDownloader removes a
   request that failed). Plain stand-in: it starts no downloads. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.data.DownloadRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadService extends Service {
    static final List<DownloadRequest> downloading = Collections.synchronizedList(new ArrayList<DownloadRequest>());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
