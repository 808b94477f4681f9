package com.privalio.ui.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Photo helpers for the upload screens: the two picture directories and downscaled decoding.
 */
public class PictureUtil {

	/**
	 * Decodes the file at about screen size; null when it cannot be decoded.
	 */
	public static Bitmap getSmallBitmap(String path, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= metrics.widthPixels
				&& options.outHeight / (inSampleSize * 2) >= metrics.heightPixels) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static void deleteTempFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * Where camera shots are written.
	 */
	public static File getAlbumDir() {
		return makeDir("privalio");
	}

	/**
	 * Where the compressed copies for upload are written.
	 */
	public static File getAlbumDir2() {
		return makeDir("privalio_small");
	}

	private static File makeDir(String name) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
