package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import d0.c_2;

/**
 * Models a paint used to draw a drop-shadow
 */
public final class ShadowPaint {

    /***
     * The start, mid AND end shadow colors: the given color with alpha 68, 20 and 0.
     */
    public int shadowAlpha;
    public int shadowRed;
    public int shadowBlue;
    public static final int[] shadowColors = new int[3];
    /**
     * Three stops for the three shadowColors entries; keep both arrays the same length.
     */
    public static final float[] shadowStops = new float[] { 0f, .5f, 1f };

    /**
     * Colors of the ambient shadow
     */
    public static final int[] ambientColors = new int[4];

    /**
     * Stops of the ambient shadow
     */
    public static final float[] ambientStops = new float[] { 0f, 0f, .5f, 1f };

    public final Path shadowPath = new Path();
    public final Paint clearPaint;
    public final Paint shadowPaint;
    public final Paint backupPaint;
    public final Paint fillPaint;

    public ShadowPaint() {
        // shadowPaint must exist before applyColor runs, because applyColor sets its color.
        shadowPaint = new Paint();
        applyColor(Color.BLACK);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        backupPaint = new Paint(fillPaint);
    }

    public final void applyColor(int color) {
        // 0x44 is 68 and 0x14 is 20 in decimal; the third value uses 0.
        shadowAlpha = c_2.i(color,0x44);
        shadowRed = c_2.i(color,0x14);
        shadowBlue = c_2.i(color,0);
        shadowPaint.setColor(shadowAlpha);
    }

}
