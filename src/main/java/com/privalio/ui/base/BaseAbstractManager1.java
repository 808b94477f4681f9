/*
 * Same shape as BaseAbstractManager but the request parameter is a CUserInfoVO1; execute only
 * delegates to executePrivate, which BaseManager1 implements by storing the arguments and running
 * onExecute.
 */
package com.privalio.ui.base;

import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.resultListener.IResultListener;

public abstract class BaseAbstractManager1 {

	public void execute(BaseActivity activity,CUserInfoVO1 param, IResultListener resultListener){
		executePrivate(activity,param, resultListener);
    }
	
	public abstract void onExecute();
	
	/**
	 * 执行
	 * 
	 * @param param
	 * @param resultListener
	 */
	public abstract void executePrivate(BaseActivity activity,CUserInfoVO1 param, IResultListener resultListener);

}
