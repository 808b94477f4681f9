/*
 * Serializable result grouping status code, system time and status info strings with three object
 * slots, a CUserInfoVO1, a CManVO and a CWomanVO, each read and written by plain accessors.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

public class CManResult implements Serializable {

	private static final long serialVersionUID = -3894903627533441382L;

	private String statusCode;

	private String systemTime;

	private String statusCodeInfo;

	/**
	 * All three slots start null and are set independently, so any combination of them may be
	 * present; callers check each one before use.
	 */
	private CUserInfoVO1 user = null;

	private CManVO man = null;

	private CWomanVO woman = null;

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

	public CUserInfoVO1 getUser() {
		return user;
	}

	public void setUser(CUserInfoVO1 user) {
		this.user = user;
	}

	public CManVO getMan() {
		return man;
	}

	public void setMan(CManVO man) {
		this.man = man;
	}

	public CWomanVO getWoman() {
		return woman;
	}

	public void setWoman(CWomanVO woman) {
		this.woman = woman;
	}

}
