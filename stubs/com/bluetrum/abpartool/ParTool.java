// Stand-in for the Bluetrum PAR image encoder (native).
// The encoder is not available, so every conversion returns null.
package com.bluetrum.abpartool;

import android.graphics.Bitmap;

public final class ParTool {
    public static byte[] rawToPar(byte[] raw, int width, int height, boolean a, boolean b, boolean c) {
        return null;
    }

    public static byte[] bitmapToPar(Bitmap bitmap, boolean a, boolean b, boolean c) {
        return null;
    }
}
