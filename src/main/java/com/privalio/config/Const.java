/*
 * Small helpers for UTF-8 text files and for looking up a value in "key:value;key:value" text.
 */
package com.privalio.config;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文字与小文件工具
 */
public class Const {

	public static String StringToString(CharSequence cs) {
		return cs.toString();
	}

	/**
	 * 写文本文件（UTF-8，覆盖原内容），失败时不抛出
	 */
	public static void writeFile(String path, String text) {
		try {
			// Opening without append truncates the file, so it ends up holding only text.
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(text.getBytes("UTF-8"));
			fos.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 读文本文件，读不到时返回null
	 */
	public static String readFile(String path) {
		try {
			FileInputStream fis = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = fis.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			fis.close();
			// The bytes are decoded only after the whole file is read, so a multi-byte character
			// split across two 1024-byte reads stays intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 从"k:v;k:v"里取key对应的值，没有时返回null
	 */
	public static String getKeyMapValue(String text, String key) {
		// Example: for "a:1; b:2" and key "b", the second pair gives key "b" and value "2".
		for (String pair : text.split(";")) {
			String[] kv = pair.split(":", 2);
			if (kv.length == 2 && kv[0].trim().equals(key)) {
				return kv[1].trim();
			}
		}
		return null;
	}
}
