/*
 * Serializable response holder with status code, system time and status info strings plus a list
 * of CAnnounceVo items; the accessors only store and return values, with no checks.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CAnnounceResult implements Serializable {

	/**
	 * Serialized instances record this number, so changing it makes previously serialized data
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7531413509206695865L;

	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	private ArrayList<CAnnounceVo> list = null;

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

	public ArrayList<CAnnounceVo> getList() {
		return list;
	}

	public void setList(ArrayList<CAnnounceVo> list) {
		this.list = list;
	}

}
