/*
 * Abstract entry point for an operation run from an Activity: execute just forwards the activity,
 * request parameter and listener to executePrivate, and BaseManager implements that by storing
 * them and calling onExecute.
 */
package com.privalio.ui.base;

import com.privalio.ui.data.json.entity.CBaseParam;
import com.privalio.ui.resultListener.IResultListener;

public abstract class BaseAbstractManager {

	public void execute(BaseActivity activity,CBaseParam param, IResultListener resultListener){
		executePrivate(activity,param, resultListener);
    }
	
	public abstract void onExecute();
	
	/**
	 * 执行
	 * 
	 * @param param
	 * @param resultListener
	 */
	public abstract void executePrivate(BaseActivity activity,CBaseParam param, IResultListener resultListener);

}
