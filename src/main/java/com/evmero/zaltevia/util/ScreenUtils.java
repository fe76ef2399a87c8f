/*
 * Converts between dp and pixels and reads the display size, either from a given context's
 * resources or from the system resources. Each method reads the current DisplayMetrics on every
 * call, so it reflects whichever configuration that context holds at the time; printScreenInfo
 * logs the raw values.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.orhanobut.logger.Logger;

// Screen size and dp conversion.
public class ScreenUtils {
    /**
     * Adds 0.5 before the int cast so the result rounds to nearest rather than truncating: 10dp at
     * density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Needs no context because it uses the system resources, so it reports the display as the
     * system sees it, not as a context's configuration may override it.
     */
    public static int getScreenW() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080px at density 2.625 is about 411.4dp.
        return dm.widthPixels / dm.density;
    }

    public static void printScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Logger.t("ScreenUtils").i("width=" + dm.widthPixels + "px, height=" + dm.heightPixels + "px, density=" + dm.density + ", dpi=" + dm.densityDpi);
    }
}
