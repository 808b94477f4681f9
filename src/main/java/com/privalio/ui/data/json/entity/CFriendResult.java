/*
 * Holds a status code, its info text and a list of CFriendVO entries. getList returns the stored
 * list itself, so changes made through it alter this result. The list is null until setList is
 * called.
 */
package com.privalio.ui.data.json.entity;

import java.util.ArrayList;

/**
 * 好友列表结果
 */
public class CFriendResult {

	private String statusCode;
	private String statusCodeInfo;
	private ArrayList<CFriendVO> list;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusCodeInfo(String statusCodeInfo) {
		this.statusCodeInfo = statusCodeInfo;
	}

	public ArrayList<CFriendVO> getList() {
		return list;
	}

	public void setList(ArrayList<CFriendVO> list) {
		this.list = list;
	}

}
