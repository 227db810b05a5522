/*
 * Converts dp to pixels by the screen density, rounded; for example, 10 dp at density 2.625 gives
 * 26.
 */
package com.telrerix.utils;

import android.content.Context;

public class DimensionUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
