/*
 * Serializable result with status code, system time and status info strings and two separate
 * CImageVo lists, list and list2, which the class never merges or cross-checks.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 图片反馈结果
 * 
 */
public class CImageResult implements Serializable {

	private static final long serialVersionUID = -7367622515778223030L;

	private String statusCode;
	private String systemTime;
	private String statusCodeInfo;
	private ArrayList<CImageVo> list = null;
	/**
	 * Independent of list: each starts null and is replaced only by its own setter, so one can be
	 * set while the other stays null.
	 */
	private ArrayList<CImageVo> list2 = null;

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

	public ArrayList<CImageVo> getList() {
		return list;
	}

	public void setList(ArrayList<CImageVo> list) {
		this.list = list;
	}

	public ArrayList<CImageVo> getList2() {
		return list2;
	}

	public void setList2(ArrayList<CImageVo> list2) {
		this.list2 = list2;
	}

}
