/*
 * Holds the status code, status info, system time, id and version that results share, each with a
 * getter and a setter, on top of whatever CAbstractModel adds.
 */
package com.privalio.ui.data.json.entity;

/**
 * 服务器返回结果的公共部分
 */
public class CBaseResult extends CAbstractModel {

	private static final long serialVersionUID = 6985411724366774205L;

	private String statusCode;
	private String statusCodeInfo;
	private String systemTime;
	private String id;
	/**
	 * Unlike the string fields, version reads as 0 rather than null when nothing sets it.
	 */
	private int version;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusCodeInfo() {
		return statusCodeInfo;
	}

	public void setStatusCodeInfo(String statusCodeInfo) {
		this.statusCodeInfo = statusCodeInfo;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
