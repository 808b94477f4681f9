/*
 * Each cache file is a Properties table stored as UTF-8. A write loads the whole file, changes one
 * key and rewrites all of it, so concurrent writers to the same file can overwrite each other's
 * keys.
 */
package com.privalio.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * 本地缓存：每个文件是一张key/value表
 */
public class UtilFileManage {

	/**
	 * 读缓存，没有时返回null
	 */
	public static String readSDData(String file, String key) {
		return load(file).getProperty(key);
	}

	/**
	 * 写缓存，写不了时不抛出
	 */
	public static void writeSDData(String file, String key, String data) {
		Properties props = load(file);
		props.setProperty(key, data);
		try {
			// Missing parent directories are created first, so a write to a new path can succeed.
			new File(file).getParentFile().mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			props.store(writer, null);
			writer.close();
		} catch (IOException e) {
		}
	}

	private static Properties load(String file) {
		Properties props = new Properties();
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			props.load(reader);
			reader.close();
		} catch (IOException e) {
		}
		return props;
	}
}
