// Stand-in for the Bluetrum PAR image encoder (native). The PAR format itself is the vendor's and is not
// available, so this writes a plain run-length picture form in its place: "PAR" 0, width and height (16 bits,
// little-endian), then runs of equal pixels, each a count (1-255) and the pixel as RGB565 (16 bits, little-endian),
// row after row. The raw input is the ARGB_8888 buffer the app copies out of a bitmap (ImageUtils.getRawImageData:
// R, G, B, A per pixel). It does not keep alpha or act on the three flags (the vendor's options); a raw buffer that
// is not width x height x 4 bytes gives null.
package com.bluetrum.abpartool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class ParTool {
    public static byte[] rawToPar(byte[] raw, int width, int height, boolean a, boolean b, boolean c) {
        if (raw == null || width <= 0 || height <= 0 || raw.length != width * height * 4) return null;
        ByteArrayOutputStream par = new ByteArrayOutputStream();
        par.write('P');
        par.write('A');
        par.write('R');
        par.write(0);
        par.write(width);
        par.write(width >> 8);
        par.write(height);
        par.write(height >> 8);
        for (int i = 0; i < raw.length; ) {
            int rgb565 = rgb565(raw, i), run = 1;
            while (run < 255 && i + run * 4 < raw.length && rgb565(raw, i + run * 4) == rgb565) run++;
            par.write(run);
            par.write(rgb565);
            par.write(rgb565 >> 8);
            i += run * 4;
        }
        return par.toByteArray();
    }

    public static byte[] bitmapToPar(Bitmap bitmap, boolean a, boolean b, boolean c) {
        if (bitmap == null) return null;
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getByteCount());
        argb.copyPixelsToBuffer(buffer);
        return rawToPar(buffer.array(), argb.getWidth(), argb.getHeight(), a, b, c);
    }

    private static int rgb565(byte[] raw, int i) {
        return (raw[i] & 0xF8) << 8 | (raw[i + 1] & 0xFC) << 3 | (raw[i + 2] & 0xFF) >> 3;
    }
}
