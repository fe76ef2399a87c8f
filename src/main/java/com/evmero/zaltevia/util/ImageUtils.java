/*
 * Turns bitmaps into raw byte arrays for the watch, tints drawables for views, and writes or
 * deletes image files. The tint helpers share one private routine that loads, mutates and tints a
 * resource, while the theme tint and rounded corners are handed on to TintImgUtils and ImageUtil.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.evmero.zaltevia.ZalteViaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

// Pixel data for the watch, tinting of theme images, and image files.
public class ImageUtils {

    /** ARGB_8888 pixels in memory order (R, G, B, A per pixel). */
    public static byte[] getRawImageData(Bitmap bitmap) {
        // Other configs are copied to ARGB_8888 first so the buffer holds four bytes per pixel.
        Bitmap b = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(b.getByteCount());
        b.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /** R, G, B per pixel, row by row. */
    public static byte[] getRGBImageData(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] out = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            // getPixels gives packed ARGB ints; alpha is dropped and each byte cast keeps the low
            // 8 bits, so 0xFF112233 becomes 0x11, 0x22, 0x33.
            out[3 * i] = (byte) (pixels[i] >> 16);
            out[3 * i + 1] = (byte) (pixels[i] >> 8);
            out[3 * i + 2] = (byte) pixels[i];
        }
        return out;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        return ImageUtil.getRoundedCornerBitmap(bitmap, radius);
    }

    /** A drawable resource id by name, 0 when there is none. */
    public static int getImageResourceId(String name) {
        // Looks names up in the application context held statically by ZalteViaApplication.
        Context c = ZalteViaApplication.mContext;
        return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public static void setTintAppThemeColor(ImageView img, int resId) {
        TintImgUtils.Companion.getInstance().tintAppThemeColor(img, resId);
    }

    public static void setAutoTintColor(ImageView img, int resId) {
        setTintAppThemeColor(img, resId);
    }

    private static Drawable tinted(Context context, int resId, int color) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d == null) return null;
        // mutate gives this drawable its own state, so tinting it does not recolor other users of
        // the same resource.
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    public static void setTintColor(Context context, ImageView img, int resId, int color) {
        // A missing resource gives a null drawable, which clears the image.
        img.setImageDrawable(tinted(context, resId, color));
    }

    public static void setTintColorRelative(Context context, View view, int resId, int color) {
        view.setBackground(tinted(context, resId, color));
    }

    public static void setSeekBarColor(Context context, SeekBar seekBar, int thumbRes, int color) {
        seekBar.setThumb(tinted(context, thumbRes, color));
    }

    public static void setSeekBarProgressColor(SeekBar seekBar, int color) {
        Drawable d = seekBar.getProgressDrawable();
        // SRC_IN keeps the drawable's shape and alpha but paints it wholly in the given color.
        if (d != null) d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void deleteFilesInFolder(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles returns null when dir is not a readable directory; only plain files directly
        // inside are deleted, subfolders stay.
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }

    /** Writes the bitmap as PNG. */
    public static void saveImage(Context context, String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        // Missing parent folders are created first so the stream can open.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Like saveImage, but failures are only logged. */
    public static boolean saveBitmapSafely(Bitmap bitmap, String path) {
        try {
            saveImage(null, path, bitmap);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
