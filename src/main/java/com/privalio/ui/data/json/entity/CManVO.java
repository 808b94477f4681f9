/*
 * Holds id, uid, wealth and idcard as ints. id and uid can only be set, while wealth and idcard
 * have both accessors.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 男性用户信息
 */
public class CManVO implements Serializable {

	private static final long serialVersionUID = -4279609887458370739L;

	private int id;
	private int uid;
	private int wealth;
	/**
	 * An unset idcard reads as 0, which cannot be told apart from a stored 0.
	 */
	private int idcard;

	public void setId(int id) {
		this.id = id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getWealth() {
		return wealth;
	}

	public void setWealth(int wealth) {
		this.wealth = wealth;
	}

	public int getIdcard() {
		return idcard;
	}

	public void setIdcard(int idcard) {
		this.idcard = idcard;
	}

}
