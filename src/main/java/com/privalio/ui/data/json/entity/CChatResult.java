/*
 * Serializable holder with status code, system time and status info strings and a list of CChatVO
 * items; the accessors store and return references unchanged.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 用于聊天反馈
 * 
 */
public class CChatResult implements Serializable {

	private static final long serialVersionUID = -1569108249486368969L;

	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	/**
	 * Null until setList; getList returns this same list object, not a copy, so edits made through
	 * it affect this result.
	 */
	private ArrayList<CChatVO> list = null;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getStatusCodeInfo() {
		return statusCodeInfo;
	}

	public void setStatusCodeInfo(String statusCodeInfo) {
		this.statusCodeInfo = statusCodeInfo;
	}

	public ArrayList<CChatVO> getList() {
		return list;
	}

	public void setList(ArrayList<CChatVO> list) {
		this.list = list;
	}

}
