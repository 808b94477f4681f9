/*
 * Holds id, title, date, content and type, with getters for all but id.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 公告项
 */
public class CAnnounceVo implements Serializable {

	/**
	 * Keeping this value fixed lets serialized instances be read back after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 2900269713035932480L;

	private int id;
	private String title;
	private String date;
	private String content;
	private String type;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
