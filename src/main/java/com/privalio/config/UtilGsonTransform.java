/*
 * Converts between JSON text and objects with a default Gson instance, returning null for null
 * input or when Gson throws.
 */
package com.privalio.config;

import com.privalio.ui.data.json.entity.CBaseResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UtilGsonTransform {
	/**
	 * <p>方法为String转对象，参数一：json串，参数二：服务器返回的所有对象类型对应的class</p>
	 * @param gsonStr
	 * @param clazz
	 * @return 转换后的对象，失败时为null
	 */
	public static <T extends CBaseResult> T fromJson(String gsonStr, Class clazz){
		T obj = null;
		
		if ( gsonStr == null ) {
			return obj;
		}
		
		// Any exception from Gson is caught and ignored, leaving obj null, so the result alone
		// cannot tell malformed text from null input.
		try {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			// With clazz a raw Class, this cast to T is not checked here, so a type mismatch shows
			// up where the caller assigns the result.
			obj = (T) gson.fromJson(gsonStr, clazz);
		}catch (Exception e) {
			
		}
		
		return obj;
		
	}
	
	/**
	 * <p>对象转String</p>
	 * @param obj
	 * @return json串，失败时为null
	 */
	public static String toJson(Object obj) {
		String gsonStr = null;
		
		if ( obj == null ) {
			return gsonStr;
		}
		
		// As in fromJson, a failure here leaves gsonStr null.
		try {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			gsonStr = gson.toJson(obj);
		}catch(Exception e) {
			
		}
		
		return gsonStr;
	}
}
