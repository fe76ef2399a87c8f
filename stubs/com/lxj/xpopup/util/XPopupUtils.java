// Stand-in for XPopup's XPopupUtils: screen size and the underline drawable for input fields.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public final class XPopupUtils {
    private XPopupUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A width x 20 px image with a 4 px line of {@code color} along its bottom. */
    public static BitmapDrawable createBitmapDrawable(Context context, int width, int color) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), 20, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(0, 16, bitmap.getWidth(), 20, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
