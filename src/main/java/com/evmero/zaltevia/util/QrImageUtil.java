/*
 * Encodes text into a QR matrix with zxing, paints it pixel by pixel into a bitmap and may stamp a
 * logo at its center.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

// QR code bitmaps (zxing), optionally with a logo in the middle.
public class QrImageUtil {
    /** null when the text is empty or cannot be encoded. */
    public static Bitmap createQRImage(Context context, String content, Bitmap logo, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A logo hides the center, so level H is chosen, which restores up to about 30% of the
        // code; without one, level M suffices.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // A margin of 1 keeps the quiet zone around the code one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        }
        // The copy makes the bitmap mutable, which Canvas needs to draw the logo on it.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // The logo takes a fifth of the shorter side: 500 x 400 gives an 80-pixel logo drawn
            // at (210, 160).
            int size = Math.min(width, height) / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
            new Canvas(bitmap).drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
        }
        return bitmap;
    }
}
