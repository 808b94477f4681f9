/*
 * Holds id, sid, gid, date, headpath, black and name. date and black can be set but have no
 * getters.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 好友信息项
 */
public class CFriendVO implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across compatible changes to these fields.
	 */
	private static final long serialVersionUID = 1924463505664483578L;

	private int id;
	private int sid;
	private int gid;
	private String date;
	private String headpath;
	/**
	 * black is a String, not a boolean, and the class stores whatever text it is given.
	 */
	private String black;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHeadpath() {
		return headpath;
	}

	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}

	public void setBlack(String black) {
		this.black = black;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
