/*
 * Holds a status code with gold and silver balances. statusCodeInfo, systemTime, id and uid can be
 * set but have no getters.
 */
package com.privalio.ui.data.json.entity;

/**
 * 余额查询结果
 */
public class CFundVo {

	private String statusCode;
	private String statusCodeInfo;
	private String systemTime;
	private int id;
	private int uid;
	private int gold;
	private int silver;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusCodeInfo(String statusCodeInfo) {
		this.statusCodeInfo = statusCodeInfo;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getGold() {
		return gold;
	}

	/**
	 * Both balance setters take a double and truncate it toward zero, so 99.99 stores 99 and the
	 * fraction is lost.
	 */
	public void setGold(double gold) {
		this.gold = (int) gold;
	}

	public int getSilver() {
		return silver;
	}

	public void setSilver(double silver) {
		this.silver = (int) silver;
	}

}
