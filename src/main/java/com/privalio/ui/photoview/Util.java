/*
 * Converts dp to pixels via the display metrics of the given Resources, truncating the result: 3
 * dp at density 1.5 gives 4.5, returned as 4.
 */
package com.privalio.ui.photoview;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
    /**
     * Convert Dp to Pixel
     */
    public static int dpToPx(Resources resources, int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
        return (int) px;
    }
}
