/*
 * Holds a status code and its info text plus a title and content. statusCodeInfo and content have
 * setters but no getters, so only the status code and title can be read back.
 */
package com.privalio.ui.data.json.entity;

/**
 * 单条公告结果
 */
public class CAnnounceVO1 {

	private String statusCode;
	private String statusCodeInfo;
	private String content;
	private String title;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusCodeInfo(String statusCodeInfo) {
		this.statusCodeInfo = statusCodeInfo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
