/*
 * Holds one entry of id, sid, gid, message, vistor_name, headPath, type and date. Every field has
 * a getter except gid, which can only be set.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 消息项
 */
public class CMsgVO implements Serializable {

	private static final long serialVersionUID = -8521071740225387408L;

	private int id;
	private int sid;
	private int gid;
	private String message;
	/**
	 * vistor_name keeps this exact spelling in getVistor_name and setVistor_name, so anything that
	 * maps fields by name must match it.
	 */
	private String vistor_name;
	private String headPath;
	/**
	 * type and date are plain Strings, stored without parsing or checks.
	 */
	private String type;
	private String date;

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

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVistor_name() {
		return vistor_name;
	}

	public void setVistor_name(String vistor_name) {
		this.vistor_name = vistor_name;
	}

	public String getHeadPath() {
		return headPath;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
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

}
