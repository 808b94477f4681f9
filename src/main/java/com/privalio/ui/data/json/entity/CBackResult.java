/*
 * Serializable result, through CAbstractModel, which adds no members, holding status code, system
 * time, status info and two path strings, headpath and backpath, all stored and returned exactly
 * as given.
 */
package com.privalio.ui.data.json.entity;

public class CBackResult extends CAbstractModel {

	/**
	 * Fixed version tag; altering it breaks reading copies serialized before the change.
	 */
	private static final long serialVersionUID = -7466383356681550952L;

	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	/**
	 * Both path strings start null, and nothing here checks or normalizes them.
	 */
	private String headpath;
	private String backpath;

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

	public String getHeadpath() {
		return headpath;
	}

	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}

	public String getBackpath() {
		return backpath;
	}

	public void setBackpath(String backpath) {
		this.backpath = backpath;
	}

}
