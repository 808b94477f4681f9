/*
 * Request parameter base holding one CBaseInfo reference, null until setBaseInfo; subclasses add
 * their own fields on top.
 */
package com.privalio.ui.data.json.entity;

/**
 * 提交参数
 *
 */
public class CBaseParam extends CAbstractModel
{

    private static final long serialVersionUID = -5605732133633662851L;
    
    private CBaseInfo baseInfo;

	public CBaseInfo getBaseInfo()
	{
		return baseInfo;
	}

	public void setBaseInfo(CBaseInfo baseInfo)
	{
		this.baseInfo = baseInfo;
	}

}
