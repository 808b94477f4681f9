/*
 * Holds one entry of id, uid, count, type, date, source and verify. uid and verify can be set but
 * have no getters.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 消费明细项
 */
public class CConsumeVo implements Serializable {

	private static final long serialVersionUID = -4576771160557191871L;

	private int id;
	private int uid;
	private int count;
	private String type;
	private String date;
	private String source;
	private String verify;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Accepts a double and truncates it toward zero, so 12.9 stores 12 and -3.7 stores -3. NaN
	 * becomes 0, and values beyond the int range clamp to its limits.
	 */
	public void setCount(double count) {
		this.count = (int) count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

}
