/*
 * Holds an image's id, path, date and verify, along with a decoded Bitmap kept only in memory.
 * date can be set but has no getter.
 */
package com.privalio.ui.data.json.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 相册图片项
 */
public class CImageVo implements Serializable {

	private static final long serialVersionUID = 3576141162316735187L;

	private int id;
	private String path;
	private String date;
	private String verify = "";
	/**
	 * transient keeps the Bitmap out of serialization, so a deserialized copy has a null bitmap
	 * until it is set again.
	 */
	private transient Bitmap bitmap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
