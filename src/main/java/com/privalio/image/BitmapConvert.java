package com.privalio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file.
 */
public class BitmapConvert {

	/**
	 * Decodes filepath, taking every sampleSize-th pixel when sampleSize is above 1 (-1: full
	 * size). A null path or an undecodable file gives null.
	 */
	public static Bitmap convert(String filepath, int sampleSize) {
		if (filepath == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (sampleSize > 1) {
			options.inSampleSize = sampleSize;
		}
		return BitmapFactory.decodeFile(filepath, options);
	}
}
