/*
 * Serializable message holder with status code, status info, an action string and two optional
 * payload slots, one CChatVO and one CDateVO.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 
 * 聊天等消息推送反馈，带有对应的聊天或约会
 * 
 */

public class CJpushVO implements Serializable {

	private static final long serialVersionUID = 7417673556544450L;

	private String statusCode;

	private String statusCodeInfo;

	/**
	 * Nothing in this class ties action to which payload is filled; both, one or neither of chatVO
	 * and dateVO can be non-null, so readers check each for null.
	 */
	private String action;

	private CChatVO chatVO;

	private CDateVO dateVO;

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

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public CChatVO getChatVO() {
		return chatVO;
	}

	public void setChatVO(CChatVO chatVO) {
		this.chatVO = chatVO;
	}

	public CDateVO getDateVO() {
		return dateVO;
	}

	public void setDateVO(CDateVO dateVO) {
		this.dateVO = dateVO;
	}

}
