/*
 * Android Application subclass that stores the running instance in a static field during onCreate,
 * so other code can reach it through getInstance.
 */
package com.privalio.application;

import android.app.Application;

public class PrivaLioApplication extends Application {
	private static final long LOCK_REQUEST_UPDATE_PERIOD = (5 * 60 * 60 * 1000) ;
	private static final long LOCK_START_SERVICE_DELAYED = (60 * 60 * 1000);
	private static final String TAG = "PrivalioApplication";
	private static PrivaLioApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this assignment has run.
		instance = this;
	}
	
	private void handlePush() {
		
	}
	
	private void startServiceRepeat() {
		
	}

	private void init() {

	}
	
	public static PrivaLioApplication getInstance() {
		return instance;
	}
}
