/*
 * Holds process-wide static state: reminder phrases, a lazily built device description, the
 * current user info and a URL map. Getters build defaults on first use and keep them for later
 * calls.
 */
package com.privalio.config;

import android.content.Context;
import android.os.Build;

import com.privalio.ui.data.json.entity.CBaseInfo;
import com.privalio.ui.data.json.entity.CUserInfoResult;
import com.privalio.ui.model.BaseDisplayMetrics;
import com.privalio.utils.AppUtil;

import java.util.List;
import java.util.Map;

public class StaticConstant {
	/**
	 * Null means not yet set; getRemindWord then falls back to MsgConstant.REMIND_WORD.
	 */
	private static String[] remind=null;
	private static CBaseInfo baseInfo=null;
	public static CUserInfoResult userInfoResult;
	
	public static Map<String, String> UrlMap;
	
	public static String[] getRemindWord(){
		if(remind==null){
			remind=MsgConstant.REMIND_WORD;
		}
		return remind;
	}
	/**
	 * A null list leaves the current array as it is, which may still be null; otherwise the list
	 * is copied into a new array of equal size, so an empty list gives an empty array.
	 */
	public static String[] setRemindWord(List<String> mRemind){
		if(mRemind!=null){
			remind=new String[mRemind.size()];
			for(int i=0;i<mRemind.size();i++){
				remind[i]=mRemind.get(i);
			}
		}
		return remind;
	}
	
	/**
	 * Built once from the first Context passed in; later calls return that same object whatever
	 * context they pass.
	 */
	public static CBaseInfo getBaseInfo(Context ctx){
		if(baseInfo==null){
			baseInfo=new CBaseInfo();
			baseInfo.setImei(AppUtil.getDeviceId(ctx));
			baseInfo.setChangshang(Build.MANUFACTURER);
			baseInfo.setVersion(AppUtil.getVersion(ctx));
			baseInfo.setModel(Build.MODEL);
			BaseDisplayMetrics dm=AppUtil.getDisplayMetrics(ctx);
			baseInfo.setImageWidth(dm.widthPixels);
			baseInfo.setImageHeight(dm.heightPixels);
			baseInfo.setClient("mobile");
			baseInfo.setSource("android");
			baseInfo.setPackageName(AppUtil.getPackageName(ctx));
		}
		return baseInfo;
	}
	public static CUserInfoResult getUserInfoResult() {
		return userInfoResult;
	}
	public static void setUserInfoResult(CUserInfoResult userInfoResult) {
		StaticConstant.userInfoResult = userInfoResult;
	}
	
}
