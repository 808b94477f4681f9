/*
 * Holds one record of strings and ints, with getter and setter pairs for most fields. success and
 * phone are the only fields with a setter alone, so this class never returns them.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 约会信息项
 */
public class CDateVO implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances stay readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 3671281483819176921L;

	private int id;
	private String type;
	private String gift;
	/**
	 * money is a String, so any arithmetic needs the caller to parse it first and to handle text
	 * that is not a number.
	 */
	private String money;
	private String date;
	private String province;
	private String city;
	/**
	 * is_see_phone is an int that the class never checks; any int is stored as given.
	 */
	private int is_see_phone;
	private String name;
	/**
	 * charm is an int here, while CUserInfoVO1 keeps a field of the same name as a String.
	 */
	private int charm;
	private int idcard;
	private String appContent;
	private String success;
	private int button_type;
	private String phone;
	/**
	 * otherId reads as 0 until set, like every int field in this class.
	 */
	private int otherId;
	private String picpath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getIs_see_phone() {
		return is_see_phone;
	}

	public void setIs_see_phone(int is_see_phone) {
		this.is_see_phone = is_see_phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCharm() {
		return charm;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public int getIdcard() {
		return idcard;
	}

	public void setIdcard(int idcard) {
		this.idcard = idcard;
	}

	public String getAppContent() {
		return appContent;
	}

	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public int getButton_type() {
		return button_type;
	}

	public void setButton_type(int button_type) {
		this.button_type = button_type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getOtherId() {
		return otherId;
	}

	public void setOtherId(int otherId) {
		this.otherId = otherId;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

}
