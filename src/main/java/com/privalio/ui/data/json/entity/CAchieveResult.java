/*
 * Serializable response holder pairing three status strings (code, system time, info text) with a
 * list of CAchieveVO entries, each behind a plain getter and setter.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CAchieveResult implements Serializable {

	private static final long serialVersionUID = -3802441426796110352L;
	
	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	/**
	 * Stays null until setList runs; getList hands back this same list object, so a caller's
	 * changes to it show up here.
	 */
	private ArrayList< CAchieveVO> list=null;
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
	public ArrayList<CAchieveVO> getList() {
		return list;
	}
	public void setList(ArrayList<CAchieveVO> list) {
		this.list = list;
	}

}
