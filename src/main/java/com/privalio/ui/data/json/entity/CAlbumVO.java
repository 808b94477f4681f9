/*
 * Holds id, path and date behind setters only, with no getters, and is not Serializable.
 */
package com.privalio.ui.data.json.entity;

/**
 * 相册项
 */
public class CAlbumVO {

	private int id;
	private String path;
	private String date;

	public void setId(int id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
