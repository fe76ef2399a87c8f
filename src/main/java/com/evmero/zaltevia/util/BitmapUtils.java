package com.evmero.zaltevia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// Loading bitmaps from files.
public class BitmapUtils {
    /** Mutable ARGB_8888 bitmap of the file, or null when it cannot be decoded. */
    public static Bitmap getBitmapFromFilePath(Context context, String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        o.inMutable = true;
        return BitmapFactory.decodeFile(path, o);
    }
}
