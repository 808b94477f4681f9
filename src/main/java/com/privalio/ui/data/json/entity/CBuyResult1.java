/*
 * Holds a status code and its info text plus appId, partnerId, prepayId, nonceStr, timeStamp,
 * packageValue and sign as strings, each readable and writable. systemTime and appKey are the
 * exceptions: they can be set but have no getter, so this class never returns them.
 */
package com.privalio.ui.data.json.entity;

/**
 * 微信支付下单结果
 */
public class CBuyResult1 {

	private String statusCode;
	private String statusCodeInfo;
	private String systemTime;
	private String appKey;
	private String nonceStr;
	private String appId;
	private String packageValue;
	private String partnerId;
	private String prepayId;
	/**
	 * timeStamp is kept as a String, so it is passed on exactly as received, with no numeric
	 * parsing or range check.
	 */
	private String timeStamp;
	private String sign;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusCodeInfo() {
		return statusCodeInfo;
	}

	public void setStatusCodeInfo(String statusCodeInfo) {
		this.statusCodeInfo = statusCodeInfo;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
