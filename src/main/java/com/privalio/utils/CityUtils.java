/*
 * Maps a numeric id from 1 to 34 to a list of city names held in StringConstant. getCity reads the
 * plain arrays and getCity2 reads the matching arrays whose names end in Array2, using the same id
 * order. Both methods write their result into one shared static field and return it, so each call
 * replaces the list that the previous call left there. Each call builds a new ArrayList from the
 * constant array, so the caller can add or remove entries without touching the StringConstant
 * arrays.
 */
package com.privalio.utils;

import com.privalio.config.StringConstant;

import java.util.ArrayList;
import java.util.Arrays;

//查找城市信息
public class CityUtils {
	/**
	 * Shared by getCity and getCity2 and never reset; it keeps whichever list the most recent
	 * matched call built, and is null until some call matches an id.
	 */
	private static ArrayList<String> city;
	/**
	 * 城市基本信息
	 */
	public static ArrayList<String> getCity(int pro_id) {
		// Each id from 1 to 34 picks exactly one array; no id other than these is handled.
		switch (pro_id) {
		case 1:
			// Arrays.asList gives a fixed-size view of the array, and copying it into a new
			// ArrayList makes the returned list resizable and separate from the constant. Example:
			// getCity(1) returns a fresh list with the elements of beijingArray, in the same
			// order.
			city=new ArrayList<String>(Arrays.asList(StringConstant.beijingArray));
			break;
		case 2:
			city=new ArrayList<String>(Arrays.asList(StringConstant.tianjinArray));
			break;
		case 3:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hebeiArray));
			break;
		case 4:
			city=new ArrayList<String>(Arrays.asList(StringConstant.neimengArray));
			break;
		case 5:
			city=new ArrayList<String>(Arrays.asList(StringConstant.liaoningArray));
			break;
		case 6:
			city=new ArrayList<String>(Arrays.asList(StringConstant.jilinArray));
			break;
		case 7:
			city=new ArrayList<String>(Arrays.asList(StringConstant.heilongjiangArray));
			break;
		case 8:
			// Id 8 and id 22 read two different arrays, shanxiArray and shanxi2Array, so the two
			// ids never share a list.
			city=new ArrayList<String>(Arrays.asList(StringConstant.shanxiArray));
			break;
		case 9:
			city=new ArrayList<String>(Arrays.asList(StringConstant.shanghaiArray));
			break;
		case 10:
			city=new ArrayList<String>(Arrays.asList(StringConstant.anhuiArray));
			break;
		case 11:
			city=new ArrayList<String>(Arrays.asList(StringConstant.jiangsuArray));
			break;
		case 12:
			city=new ArrayList<String>(Arrays.asList(StringConstant.zhejiangArray));
			break;
		case 13:
			city=new ArrayList<String>(Arrays.asList(StringConstant.shandongArray));
			break;
		case 14:
			city=new ArrayList<String>(Arrays.asList(StringConstant.fujianArray));
			break;
		case 15:
			city=new ArrayList<String>(Arrays.asList(StringConstant.jiangxiArray));
			break;
		case 16:
			city=new ArrayList<String>(Arrays.asList(StringConstant.guangdongArray));
			break;
		case 17:
			city=new ArrayList<String>(Arrays.asList(StringConstant.guangxiArray));
			break;
		case 18:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hainanArray));
			break;
		case 19:
			city=new ArrayList<String>(Arrays.asList(StringConstant.henanArray));
			break;
		case 20:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hubeiArray));
			break;
		case 21:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hunanArray));
			break;
		case 22:
			// Id 22 reads shanxi2Array, not shanxiArray, which belongs to id 8.
			city=new ArrayList<String>(Arrays.asList(StringConstant.shanxi2Array));
			break;
		case 23:
			city=new ArrayList<String>(Arrays.asList(StringConstant.gansuArray));
			break;
		case 24:
			city=new ArrayList<String>(Arrays.asList(StringConstant.ningxiaArray));
			break;
		case 25:
			city=new ArrayList<String>(Arrays.asList(StringConstant.qinghaiArray));
			break;
		case 26:
			city=new ArrayList<String>(Arrays.asList(StringConstant.xinjiangArray));
			break;
		case 27:
			city=new ArrayList<String>(Arrays.asList(StringConstant.chongqingArray));
			break;
		case 28:
			city=new ArrayList<String>(Arrays.asList(StringConstant.sichuanArray));
			break;
		case 29:
			city=new ArrayList<String>(Arrays.asList(StringConstant.yunnanArray));
			break;
		case 30:
			city=new ArrayList<String>(Arrays.asList(StringConstant.guizhouArray));
			break;
		case 31:
			city=new ArrayList<String>(Arrays.asList(StringConstant.xizangArray));
			break;
		case 32:
			// Ids 32 to 34 are the highest the switch handles; 35 and above go to the default
			// branch.
			city=new ArrayList<String>(Arrays.asList(StringConstant.xianggangArray));
			break;
		case 33:
			city=new ArrayList<String>(Arrays.asList(StringConstant.aomenArray));
			break;
		case 34:
			city=new ArrayList<String>(Arrays.asList(StringConstant.taiwanArray));
			break;
		// An unmatched id, such as 0, a negative number or 35, builds nothing and leaves the field
		// as it was.
		default:
			break;
		}
		// For an unmatched id this returns the list from the previous matched call of either
		// method, which can be a getCity2 list, or null if no call has matched yet. Example:
		// getCity(3) then getCity(99) returns the same hebeiArray list object both times.
		return city;
	}
	/**
	 * 城市简化信息
	 */
	public static ArrayList<String> getCity2(int pro_id) {
		// Same id mapping as getCity, but every case reads the matching Array2 constant; results
		// of the two methods line up by id.
		switch (pro_id) {
		case 1:
			// As in getCity, the constant is copied into a new resizable ArrayList, so changing
			// the returned list leaves beijingArray2 as it is.
			city=new ArrayList<String>(Arrays.asList(StringConstant.beijingArray2));
			break;
		case 2:
			city=new ArrayList<String>(Arrays.asList(StringConstant.tianjinArray2));
			break;
		case 3:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hebeiArray2));
			break;
		case 4:
			city=new ArrayList<String>(Arrays.asList(StringConstant.neimengArray2));
			break;
		case 5:
			city=new ArrayList<String>(Arrays.asList(StringConstant.liaoningArray2));
			break;
		case 6:
			city=new ArrayList<String>(Arrays.asList(StringConstant.jilinArray2));
			break;
		case 7:
			city=new ArrayList<String>(Arrays.asList(StringConstant.heilongjiangArray2));
			break;
		case 8:
			city=new ArrayList<String>(Arrays.asList(StringConstant.shanxiArray2));
			break;
		case 9:
			city=new ArrayList<String>(Arrays.asList(StringConstant.shanghaiArray2));
			break;
		case 10:
			city=new ArrayList<String>(Arrays.asList(StringConstant.anhuiArray2));
			break;
		case 11:
			city=new ArrayList<String>(Arrays.asList(StringConstant.jiangsuArray2));
			break;
		case 12:
			city=new ArrayList<String>(Arrays.asList(StringConstant.zhejiangArray2));
			break;
		case 13:
			city=new ArrayList<String>(Arrays.asList(StringConstant.shandongArray2));
			break;
		case 14:
			city=new ArrayList<String>(Arrays.asList(StringConstant.fujianArray2));
			break;
		case 15:
			city=new ArrayList<String>(Arrays.asList(StringConstant.jiangxiArray2));
			break;
		case 16:
			city=new ArrayList<String>(Arrays.asList(StringConstant.guangdongArray2));
			break;
		case 17:
			city=new ArrayList<String>(Arrays.asList(StringConstant.guangxiArray2));
			break;
		case 18:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hainanArray2));
			break;
		case 19:
			city=new ArrayList<String>(Arrays.asList(StringConstant.henanArray2));
			break;
		case 20:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hubeiArray2));
			break;
		case 21:
			city=new ArrayList<String>(Arrays.asList(StringConstant.hunanArray2));
			break;
		case 22:
			// As in getCity, id 22 reads shanxi2Array2 while id 8 reads shanxiArray2.
			city=new ArrayList<String>(Arrays.asList(StringConstant.shanxi2Array2));
			break;
		case 23:
			city=new ArrayList<String>(Arrays.asList(StringConstant.gansuArray2));
			break;
		case 24:
			city=new ArrayList<String>(Arrays.asList(StringConstant.ningxiaArray2));
			break;
		case 25:
			city=new ArrayList<String>(Arrays.asList(StringConstant.qinghaiArray2));
			break;
		case 26:
			city=new ArrayList<String>(Arrays.asList(StringConstant.xinjiangArray2));
			break;
		case 27:
			city=new ArrayList<String>(Arrays.asList(StringConstant.chongqingArray2));
			break;
		case 28:
			city=new ArrayList<String>(Arrays.asList(StringConstant.sichuanArray2));
			break;
		case 29:
			city=new ArrayList<String>(Arrays.asList(StringConstant.yunnanArray2));
			break;
		case 30:
			city=new ArrayList<String>(Arrays.asList(StringConstant.guizhouArray2));
			break;
		case 31:
			city=new ArrayList<String>(Arrays.asList(StringConstant.xizangArray2));
			break;
		case 32:
			city=new ArrayList<String>(Arrays.asList(StringConstant.xianggangArray2));
			break;
		case 33:
			city=new ArrayList<String>(Arrays.asList(StringConstant.aomenArray2));
			break;
		case 34:
			city=new ArrayList<String>(Arrays.asList(StringConstant.taiwanArray2));
			break;
		// An unmatched id leaves the shared field untouched here too.
		default:
			break;
		}
		// Returns the shared field, so an unmatched id returns whatever list the last matched call
		// of either method stored.
		return city;
	}
}
