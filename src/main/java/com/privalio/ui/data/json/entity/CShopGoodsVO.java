/*
 * Holds one item of id, count, name, price, remark and picpath, each with a getter and a setter.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 商品信息项
 */
public class CShopGoodsVO implements Serializable {

	/**
	 * Fixed so that serialized items stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -727311291839970424L;

	private int id;
	private int count;
	private String name;
	/**
	 * price is an int, so setPrice accepts only whole numbers and no fraction can be stored.
	 */
	private int price;
	private String remark;
	private String picpath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

}
