/*
 * Sample goods list of three entries, each with name, description and price, in single-quoted
 * JSON-like text.
 */
package com.privalio.config;

public class TestData {
	public final static String GOODS = "{goods:[" +
			"{'good_name':'张三','good_des':'北京','good_price':20}," +
			"{'good_name':'李四','good_des':'上海','good_price':30}," +
			"{'good_name':'王五','good_des':'深圳','good_price':35}]}";
}
