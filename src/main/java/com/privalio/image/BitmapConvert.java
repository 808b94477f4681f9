package com.privalio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file.
 */
public class BitmapConvert {

	/**
	 * Decodes filepath, taking every n-th pixel when n is above 1 (-1: full size). A null path or
	 * an undecodable file gives null.
	 */
	public static Bitmap convert(String filepath, int n) {
		if (filepath == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (n > 1) {
			options.inSampleSize = n;
		}
		return BitmapFactory.decodeFile(filepath, options);
	}
}
