/*
 * Holds the default web page address as a public constant.
 */
package com.privalio.config;

public class HttpConstanst {

	// 默认打开的网页
	public static final String DEFAULT_WEB_BROSWER_URL = "http://app.reader.example/joketank/";

	public HttpConstanst() {
	}

}
