/*
 * Keeps one BaseManager per manager class in a static map shared by all callers, creating it by
 * reflection on first use. A missing parameter is replaced with a new CBaseParam. If instantiation
 * fails, null is stored and creation is retried on the next call. The listener's onStart is called
 * when a listener is given, and the method always returns 1.
 */
package com.privalio.ui.controller;

import com.privalio.ui.base.BaseManager;
import com.privalio.ui.data.json.entity.CBaseParam;
import com.privalio.ui.fragment.BaseListFragment;
import com.privalio.ui.resultListener.IResultListener;

import java.util.HashMap;
import java.util.Map;

public class ActionFmController {

	private static Map<String, BaseManager> fmManagerMap = new HashMap<String, BaseManager>();

	public ActionFmController() {
	}

	public static int postDate(BaseListFragment blf,
			Class<? extends BaseManager> mClass, CBaseParam baseParam,
			IResultListener listener) {
		if (baseParam == null) {
			baseParam = new CBaseParam();
		}

		BaseManager manager = null;
		String className = mClass.getName();
		manager = fmManagerMap.get(className);
		if (manager == null) {
			try {
				manager = mClass.newInstance();
			} catch (IllegalAccessException e) {

			} catch (InstantiationException e) {

			}
			fmManagerMap.put(className, manager);
		}

		if (listener != null) {
			listener.onStart();
		}
		return 1;
	}

}
