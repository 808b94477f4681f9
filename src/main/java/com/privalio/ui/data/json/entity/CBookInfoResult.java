/*
 * Result type that adds a single CBookInfoVO, null until setBookInfo, to the fields of
 * CBaseResult.
 */
package com.privalio.ui.data.json.entity;

public class CBookInfoResult extends CBaseResult{
	
	private static final long serialVersionUID = 4421420017751503304L;
	
	private CBookInfoVO bookInfo;

	public CBookInfoVO getBookInfo() {
		return bookInfo;
	}

	public void setBookInfo(CBookInfoVO bookInfo) {
		this.bookInfo = bookInfo;
	}

}
