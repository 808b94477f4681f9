/*
 * Serializable result pairing status code, system time and status info strings with a list of
 * CDateVO entries, each read and written through an unchecked getter and setter.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 约会反馈结果
 */
public class CDateResult implements Serializable {

	private static final long serialVersionUID = -6184591294057858217L;

	/**
	 * statusCode is a String, so compare it with equals rather than ==.
	 */
	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	/**
	 * Null until set; there is no empty default.
	 */
	private ArrayList<CDateVO> list = null;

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

	public ArrayList<CDateVO> getList() {
		return list;
	}

	public void setList(ArrayList<CDateVO> list) {
		this.list = list;
	}

}
