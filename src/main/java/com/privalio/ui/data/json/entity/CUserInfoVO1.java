/*
 * Holds a user's profile as over thirty fields, mostly Strings, with getter and setter pairs.
 * ActionController1.postDate takes an instance as the parameter it passes to a manager. albumsize,
 * gift, money, type, time and pwd have setters but no getters, so once set they cannot be read
 * back through this class.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

/**
 * 用户信息项
 */
public class CUserInfoVO1 implements Serializable {

	/**
	 * Fixed so that serialized profiles stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -383392940884654758L;

	/**
	 * number is an int while id is a String, so the two are not interchangeable: getId returns
	 * null rather than 0 when unset.
	 */
	private int number;
	private String id;
	private String name;
	private String sex;
	private String birthday;
	/**
	 * height, weight and salary are text, not numbers, so anything comparing them must parse them
	 * first.
	 */
	private String height;
	private String weight;
	private String salary;
	private String address;
	private String city;
	private String married;
	private int refid;
	private String education;
	private String recently;
	/**
	 * distance is an int and reads as 0 when unset, which cannot be told apart from a real
	 * distance of 0.
	 */
	private int distance;
	private String appContent;
	private String face;
	private String remark;
	private int remarkId;
	/**
	 * wealth and idcard are ints, like the fields of the same names in CManVO, and idcard as in
	 * CDateVO.
	 */
	private int wealth;
	private int idcard;
	private int albumsize;
	/**
	 * charm is a String here, while CDateVO stores charm as an int, so copying between them needs
	 * a conversion.
	 */
	private String charm;
	private String profess;
	private int is_see_phone;
	private int my_referid;
	private int aptId;
	private String gift;
	private String money;
	private String type;
	private String time;
	/**
	 * hide is a String that the class never checks; any text is stored as given.
	 */
	private String hide;
	/**
	 * pwd has a setter only, so this class never hands back a value placed here. It is not
	 * transient, so the value is still written when the object is serialized.
	 */
	private String pwd;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMarried() {
		return married;
	}

	public void setMarried(String married) {
		this.married = married;
	}

	public int getRefid() {
		return refid;
	}

	public void setRefid(int refid) {
		this.refid = refid;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getRecently() {
		return recently;
	}

	public void setRecently(String recently) {
		this.recently = recently;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getAppContent() {
		return appContent;
	}

	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getRemarkId() {
		return remarkId;
	}

	public void setRemarkId(int remarkId) {
		this.remarkId = remarkId;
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

	public void setAlbumsize(int albumsize) {
		this.albumsize = albumsize;
	}

	public String getCharm() {
		return charm;
	}

	public void setCharm(String charm) {
		this.charm = charm;
	}

	public String getProfess() {
		return profess;
	}

	public void setProfess(String profess) {
		this.profess = profess;
	}

	public int getIs_see_phone() {
		return is_see_phone;
	}

	public void setIs_see_phone(int is_see_phone) {
		this.is_see_phone = is_see_phone;
	}

	public int getMy_referid() {
		return my_referid;
	}

	public void setMy_referid(int my_referid) {
		this.my_referid = my_referid;
	}

	public int getAptId() {
		return aptId;
	}

	public void setAptId(int aptId) {
		this.aptId = aptId;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
