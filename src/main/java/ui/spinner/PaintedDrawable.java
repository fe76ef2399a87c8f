/*
 * Base drawable that keeps one anti-aliased fill Paint, grey by default. It routes color, alpha
 * and color filter changes to that Paint for subclasses to draw with.
 */
package ui.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class PaintedDrawable extends Drawable {
    public final Paint paint = new Paint();

    {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public final void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent whatever the paint's alpha is.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
