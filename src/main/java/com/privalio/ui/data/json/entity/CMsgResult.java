/*
 * Serializable result with status code, system time and status info strings and a list of CMsgVO
 * entries, exposed through getters and setters that do no checking or copying.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 系统消息反馈结果
 */
public class CMsgResult implements Serializable {

	private static final long serialVersionUID = -6248505800143817130L;

	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	/**
	 * Explicitly null, so a list that was never set reads as null, not as an empty list.
	 */
	private ArrayList<CMsgVO> list = null;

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

	public ArrayList<CMsgVO> getList() {
		return list;
	}

	public void setList(ArrayList<CMsgVO> list) {
		this.list = list;
	}

}
