/*
 * Exposes a title and a path through getters only. With no setters or constructor, they are filled
 * only through deserialization or direct field access.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 接口地址项
 */
public class CApiAddressVO implements Serializable {

	private static final long serialVersionUID = -1824228263449368474L;

	private String title;
	private String path;

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

}
