/*
 * Manager entry point for list fragments: execute hands a BaseListFragment, the CBaseParam and the
 * listener to executePrivate, which subclasses implement to run the operation.
 */
package com.privalio.ui.base;

import com.privalio.ui.data.json.entity.CBaseParam;
import com.privalio.ui.fragment.BaseListFragment;
import com.privalio.ui.resultListener.IResultListener;

public abstract class BaseFmAbstractManager {

	public void execute(BaseListFragment blf, CBaseParam param, IResultListener resultListener){
		executePrivate(blf,param, resultListener);
    }
	
	public abstract void onExecute();
	
	/**
	 * 执行
	 * 
	 * @param param
	 * @param resultListener
	 */
	public abstract void executePrivate(BaseListFragment blf,CBaseParam param, IResultListener resultListener);
}
