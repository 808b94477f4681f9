package com.privalio.config;

import android.os.Environment;

/**
 * 缓存路径与接口地址表
 */
public class AppData {
	// 缓存文件名前缀，BaseManager在后面接上用户id
	public static String filePath = Environment.getExternalStorageDirectory().getPath() + "/privalio/cache";
	// 接口地址表的网络地址
	public static String URL_MAP_WEB = StringConstant.Url2 + "getApiAddress";
	// 取不到接口地址表时用的默认表（CApiAddressResult的JSON）
	public static String URL_MAP_DEF = "{\"statusCode\":\"success\",\"apiAddressList\":[{\"title\":\"URL_LOGIN\",\"path\":\""
			+ StringConstant.Url1 + "isLogin\"}]}";
}
