/*
 * Converts dp and sp sizes to pixels with the display metrics of the given context.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.util.TypedValue;

// dp/sp to pixels.
public class DisplayUtils {
    public static float getDpVlaue(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float getSpVlaue(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds to nearest: 10.6 px gives 11.
        return (int) (getSpVlaue(context, sp) + 0.5f);
    }
}
