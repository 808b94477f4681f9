package com.privalio.utils;

import com.privalio.ui.data.json.entity.CUserInfoVO1;

/**
 * UtilHttp for the CUserInfoVO1 parameter of BaseManager1
 */
public class UtilHttp1 {

	/**
	 * 把用户信息作为表单提交，返回应答内容；连不上或出错时返回null
	 */
	public static String postData(String url, CUserInfoVO1 param) {
		return UtilHttp.post(url, param);
	}
}
