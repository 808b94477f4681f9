/*
 * Serializable response holder with status code, system time and status info strings plus a list
 * of CConsumeVo entries; no accessor validates or copies anything.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CConsumeResult implements Serializable {

	private static final long serialVersionUID = -2874298693389166101L;

	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	/**
	 * Starts null, so reading getList before setList gives null rather than an empty list; an
	 * empty list passed to setList is kept as is.
	 */
	private ArrayList<CConsumeVo> list = null;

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

	public ArrayList<CConsumeVo> getList() {
		return list;
	}

	public void setList(ArrayList<CConsumeVo> list) {
		this.list = list;
	}

}
