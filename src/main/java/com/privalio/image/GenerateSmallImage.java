package com.privalio.image;

import android.graphics.Bitmap;

/**
 * Scales pictures down.
 */
public class GenerateSmallImage {

	/**
	 * Scales bitmap so that its longer side is at most maxSide, keeping the ratio. A smaller
	 * bitmap is returned as it is.
	 */
	public static Bitmap ImageScale2(Bitmap bitmap, float maxSide) {
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer <= maxSide) {
			return bitmap;
		}
		float scale = maxSide / longer;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}
