/*
 * Holds id, sid, referid, count, refername, date and type as plain fields behind setters. sid and
 * referid can be written but have no getters, so this class never reads them back.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 推荐积分项
 */
public class CAchieveVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2173130714625750269L;

	private int id;
	private int sid;
	private int referid;
	private int count;
	private String refername;
	private String date;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setReferid(int referid) {
		this.referid = referid;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getRefername() {
		return refername;
	}

	public void setRefername(String refername) {
		this.refername = refername;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
