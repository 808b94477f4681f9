/*
 * Defines status strings, location result codes and handler message codes as shared constants.
 */
package com.privalio.config;

public class StatusConstant {
	/**
	 * Values differ in style: most are lowercase with underscores, while USER_INVALID, TIMEOUT and
	 * the *_EXIST ones use camelCase such as "userInvalid", so the exact text must be kept when
	 * comparing.
	 */
	public static final String SUCCESS="success";
	public static final String FAILURE="failure";
	public static final String FAILURE_LEVEL="failure_level";    //级别不够
	public static final String FAILURE_MONEY="failure_money";    //金额不够
	public static final String USER_INVALID="userInvalid";  //用户失效   
	public static final String TIMEOUT="timeOut";
	public static final String SMS_ERROR="sms_error";
	public static final String SYS_ERROR="sys_error";
	public static final String IMEI_EXIST="imeiExist";//注册:imei存在
	public static final String PHONE_EXIST="phoneExist";
	public static final String NAME_EXIST="nameExist";
	public static final String IMEI_NOT_EXIST="imeiNotExist";//用户登录：imei不存在
	public static final String PHONE_NOT_EXIST="phoneNotExist";
	
	/**
	 * Both start with "success", so a startsWith test against SUCCESS would also match them, while
	 * equals does not.
	 */
	public static final String SUCCESS_NO_DATA="success_no_data"; // 请求成功，但是查询结果为空。
	public static final String SUCCESS_NO_MORE="success_no_more"; // 请求成功，但是没有更多的数据返回。
	
	// 定位相关
	public static final int LocationSuccess = 1;
	/**
	 * Location codes run 1 to 3 and stay below the handler codes, which start at 100.
	 */
	public static final int LocationSreviceError = 2;
	public static final int LocationNullError = 3;
	
	// handler消息对象的主体内容。
	public static final int HandlerSuccess = 100; // 请求成功。
	public static final int HandlerFailure = 200; // 请求失败，但是请求没有错误。
	public static final int HandlerUserInvalid = 300; // 用户失效，重新登录。
	public static final int HandlerNetError = 400; // 网络错误。
	/**
	 * 404 and 500 match the HTTP status numbers for not found and server error, while 600 lies
	 * outside the HTTP status range.
	 */
	public static final int HandlerUrlError = 404; // requestURL 错误
	public static final int HandlerDataError = 600; // 请求的数据返回出错。
	public static final int HandlerServerError = 500; // 服务器错误。
	
}
