/*
 * Holds an id and a content string. The id can be set but has no getter, so only content can be
 * read back.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 商城活动项
 */
public class CActivityVO implements Serializable {

	private static final long serialVersionUID = -4971008758974350816L;

	private int id;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
