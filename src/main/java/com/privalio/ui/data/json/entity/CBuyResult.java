/*
 * Serializable result carrying status code, system time and status info as strings, plus two int
 * values, idcard and wealth, each behind a plain accessor pair.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

public class CBuyResult implements Serializable {

	private static final long serialVersionUID = -5761922206471021686L;

	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	/**
	 * Both ints read 0 when absent, so a zero here may mean either an explicit 0 or a value that
	 * was never set.
	 */
	private int idcard;
	private int wealth;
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
	public int getIdcard() {
		return idcard;
	}
	public void setIdcard(int idcard) {
		this.idcard = idcard;
	}
	public int getWealth() {
		return wealth;
	}
	public void setWealth(int wealth) {
		this.wealth = wealth;
	}

	
	
}
