/*
 * Serializable item with a head path, three int ids (id, sid, gid), two content strings, a time
 * string and a success marker, all held as plain fields with accessors and no logic.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 用户聊天提交列表项
 * 
 */

public class CChatVO implements Serializable {

	private static final long serialVersionUID = 6895182207419743299L;

	private String headpath;
	/**
	 * The three int ids default to 0 when unset.
	 */
	private int id;
	private int sid;
	private int gid;
	private String scontent;
	private String gcontent;
	private String time;
	/**
	 * A String rather than a boolean, so callers compare its text and must handle null when it was
	 * never set.
	 */
	private String isSuccess;

	public String getHeadpath() {
		return headpath;
	}

	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}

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

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public String getGcontent() {
		return gcontent;
	}

	public void setGcontent(String gcontent) {
		this.gcontent = gcontent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

}
