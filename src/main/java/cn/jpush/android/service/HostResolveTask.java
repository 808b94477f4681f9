/*
 * Resolves a host name on a background thread and writes the result straight into fields of the
 * PushService. Mode 0 stores all addresses and raises addressesResolved once a result is set; mode
 * 1 stores a single address; any other mode does nothing. The constructor clears all three fields
 * first, so results from an earlier lookup cannot be read.
 */
package cn.jpush.android.service;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Class Name: HostResolveTask
 *
 * Description:用于异步获取域名IP列表
 */
final class HostResolveTask extends AsyncTask {
    int mode = 0;
    String host = "";
    final PushService service;

    public HostResolveTask(final PushService service, String host, int mode) {
        this.service = service;
        this.host = host;
        this.mode = mode;

        this.service.resolvedAddresses = null;
        this.service.addressesResolved = false;
        this.service.resolvedAddress = null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return resolveHosts();
    }

    private Void resolveHosts() {

        try {
            // On an unknown host the flag stays false and the address fields stay null.
            this.service.addressesResolved = false;
            if (0 == this.mode) {
                this.service.resolvedAddresses = InetAddress.getAllByName(this.host);
                if (null != this.service.resolvedAddresses) {
                    // 置标志位，判断IP列表获取完毕
                    this.service.addressesResolved = true;
                }
            } else if (1 == this.mode) {
                this.service.resolvedAddress = InetAddress.getByName(this.host);
            }
        } catch (UnknownHostException e) {
        }
        return null;
    }
}
