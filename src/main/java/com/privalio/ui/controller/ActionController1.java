/*
 * Routes a request to a per-class manager. postDate looks up one BaseManager1 per class name, or
 * creates it through its no-argument constructor and caches it. It then calls the listener's
 * onStart and hands the activity, parameter and listener to that manager's execute.
 */
package com.privalio.ui.controller;

import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.base.BaseManager1;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.resultListener.IResultListener;

import java.util.HashMap;
import java.util.Map;

public class ActionController1 {

	/**
	 * One manager per class name, shared by every caller in the process.
	 */
	private static Map<String, BaseManager1> managerMap = new HashMap<String, BaseManager1>();

	public static int postDate(BaseActivity activity,
			Class<? extends BaseManager1> mClass, CUserInfoVO1 param,
			IResultListener listener) {
		BaseManager1 manager = managerMap.get(mClass.getName());
		if (manager == null) {
			try {
				manager = mClass.newInstance();
			} catch (IllegalAccessException e) {
				// A failed creation is not cached and onStart is skipped, so the caller gets 0 and
				// the next call tries again.
				return 0;
			} catch (InstantiationException e) {
				return 0;
			}
			managerMap.put(mClass.getName(), manager);
		}

		if (listener != null) {
			listener.onStart();
		}
		manager.execute(activity, param, listener);
		return 1;
	}

}
