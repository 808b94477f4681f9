package com.privalio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by SplashActivity.downloadSplash, which nothing calls; it only stops itself.
 */
public class UpdateSplashService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
