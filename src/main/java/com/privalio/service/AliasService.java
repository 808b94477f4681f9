/*
 * Registers the stored user id as the push alias shortly after the service starts. Each start
 * posts message 209 to the handler, which builds a fresh Timer and TimerTask and schedules
 * registerAlias three seconds out. registerAlias passes the id from PreferencesUtil to
 * JPushInterface.setAlias, and the callback cancels the current timer when a result arrives.
 */
package com.privalio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.privalio.utils.PreferencesUtil;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AliasService extends Service {
	private AliasService instance;
	private String jPushId;
	TimerTask taskAlias;
	Timer  timerAlias;
	private Context mContext;
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = this;
	}

	/**
	 * onStart only hands work to the handler; onStartCommand calls super, which on the platform
	 * routes back into this method.
	 */
	public void onStart(Intent intent, int startid) {
		Message message = new Message();
		message.what = 209;
		handler.sendMessage(message);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			// Each message replaces timerAlias, so the callback can cancel only the timer made by
			// the latest message.
			timerAlias = new Timer();
			taskAlias = new TimerTask(){
				public void run() {
					registerAlias();
				}
			};
			switch (message.what) {
				case 209:
					// register the JPush alias after a delay, retrying once with a fresh timer
					try{
						timerAlias.schedule(taskAlias, 3000);
					}catch (Exception e) {
						e.printStackTrace();
						try{
						timerAlias = new Timer();
						timerAlias.schedule(taskAlias, 3000);
						}catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					break;
			}
		};
	};
	private void registerAlias() {
        // The id is read as an int and sent as its decimal text, so a stored 42 becomes the alias
        // "42".
        JPushInterface.setAlias(mContext, String.valueOf(PreferencesUtil.getIntValue("id")), tagAliasCallback);
	}
	
	TagAliasCallback tagAliasCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
            try {
            	// The result code is not checked, so the timer is cancelled whether registration
            	// succeeded or not.
            	timerAlias.cancel();
    		} catch (Exception e) {
    		}
		}
	};
	public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
