/*
 * Reports a bitmap's memory size: the allocated buffer size when AndroidVersion reports over
 * KitKat, otherwise the pixel byte count.
 */
package com.tencent.bugly.proguard;

import android.graphics.Bitmap;

import com.tencent.bugly.common.utils.AndroidVersion;

public class BitmapSizes {
    public static int getBitmapSize(Bitmap bitmap) {
        if(AndroidVersion.isOverKitKat()) {
            return bitmap.getAllocationByteCount();
        }
        return bitmap.getByteCount();
    }
}
