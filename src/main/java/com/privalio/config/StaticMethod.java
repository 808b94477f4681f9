package com.privalio.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.privalio.ui.widget.CustomDialog;

import java.util.ArrayList;

public class StaticMethod {

	public static Toast toast = null;
	private static CustomDialog dialog;

	/**
	 * 在屏幕中间显示toast提示
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            提示内容
	 * @param duration
	 *            提示显示的时间
	 */
	public static void showToast(Context context, CharSequence text, int duration) {
		// Each call overwrites the shared toast field; the earlier toast is not cancelled here.
		toast = Toast.makeText(context, text, duration);
		// Centred, then offset 300 pixels on the y axis.
		toast.setGravity(Gravity.CENTER, 0, 300);
		toast.show();
	}

	/**
	 * string 数组转为ArrayList
	 * 
	 * @param strArray 需要转换的数组
	 **/
	public static ArrayList<String> arratToList(String[] strArray) {
		ArrayList<String> strList = new ArrayList<String>();
		// A null array throws NullPointerException; element order is kept.
		for (int i = 0; i < strArray.length; i++) {
			strList.add(strArray[i]);
		}
		return strList;
	}
	
	/**
	 * 显示dialog
	 * 
	 * @param title
	 *            标题
	 * @param stringArray
	 *            内容
	 */
	public static void showDialog(Context context, String title,
			ArrayList<String> stringArray) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context,
				title, stringArray);
		// Only the latest dialog is kept in the field.
		dialog = customBuilder.create();
		dialog.show();
	}
	
	/**
	 * 判断String 类型中是否含有半角空格
	 * 
	 * @param s
	 * @return true 包含空格，false 不包含空格。
	 */
	public static boolean isContainBlank(String s) {
		// 去掉空格后, 在和原字符串比较,不同则返回true
		String s1 = s.replaceAll(" ", "");
		// Only the plain space counts, not tabs or full-width spaces. A null string throws
		// NullPointerException.
		return !s1.equals(s);

	}
	
	/**
	 * 判断String 类型中是否全是空格
	 * 
	 * @param s
	 * @return true 全是空格，false 不是全空格。
	 */
	public static boolean isAllBlank(String s) {
		// 去掉空格后为空则返回true
		String s1 = s.replaceAll(" ", "");
		// Also true for an empty string, since nothing is left after removing spaces.
		return TextUtils.isEmpty(s1);

	}
}
