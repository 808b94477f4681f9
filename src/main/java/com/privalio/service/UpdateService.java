/*
 * Each start of the service spawns a worker thread that saves the package from the configured
 * server into the app's external files folder. Only when download returns a File does the thread
 * open it with an ACTION_VIEW intent typed as an Android package archive. Whatever the outcome,
 * the thread then stops the start it belongs to.
 */
package com.privalio.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new package from the server (base URL + /update/privalio.apk) and hands it to
 * the package installer. A failed download just stops the service.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Network I/O may not run on the main thread, where onStartCommand is called, so the work
		// moves to a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The base comes from the JVM system property privalio.server. With no property
				// set, the request goes to port 8080 on the device itself.
				File apk = download(System.getProperty("privalio.server", "http://127.0.0.1:8080")
						+ "/update/privalio.apk");
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk),
							"application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				}
				// stopSelf(startId) stops the service only if no later start has arrived, so an
				// overlapping start keeps it running.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private File download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A connection gets up to 10 seconds, and each read up to 30 seconds, before a timeout
			// exception ends the download.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			File apk = new File(getExternalFilesDir(null), "privalio.apk");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
