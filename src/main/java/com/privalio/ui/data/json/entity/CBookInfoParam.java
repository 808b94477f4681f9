/*
 * Extends CBaseParam with three ints, book_id, entrance and special_id, which sit alongside the
 * inherited CBaseInfo.
 */
package com.privalio.ui.data.json.entity;

public class CBookInfoParam extends CBaseParam {
	
	private static final long serialVersionUID = 7243105405801850100L;
	
	/**
	 * All three default to 0 when never set, so 0 is also what a caller gets back if it skips a
	 * setter.
	 */
	private int book_id;
	private int entrance;
	private int special_id;
	public int getBook_id() {
		return book_id;
	}
	public void setBook_id(int book_id) {
		this.book_id = book_id;
	}
	public int getEntrance() {
		return entrance;
	}
	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}
	public int getSpecial_id() {
		return special_id;
	}
	public void setSpecial_id(int special_id) {
		this.special_id = special_id;
	}
	
	

}
