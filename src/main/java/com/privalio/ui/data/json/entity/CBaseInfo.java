/*
 * Collects imei, changshang, version, model, image width and height, client, source and package
 * name through setters, none of which have getters. user_id is the reverse: it has a getter but no
 * setter, so it stays null unless filled through deserialization or direct field access.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 设备信息
 */
public class CBaseInfo implements Serializable {

	private static final long serialVersionUID = 195167764363776791L;

	private String imei;
	private String changshang;
	private String version;
	private String model;
	private int imageWidth;
	private int imageHeight;
	private String client;
	private String source;
	private String packageName;
	private String user_id;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setChangshang(String changshang) {
		this.changshang = changshang;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUser_id() {
		return user_id;
	}

}
