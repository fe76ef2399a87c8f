/*
 * Draws a downward-pointing arrow that fills its bounds. The tip sits at the bottom centre, the
 * wings reach the left and right edges at mid-height, and a shaft runs up to the top edge.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import ui.spinner.PaintedDrawable;

public final class PathDrawable extends PaintedDrawable {

    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public final Path path = new Path();

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        final int w = bounds.width();
        final int h = bounds.height();

        /*
         * Rebuild the arrow path only when the bounds change.
         */
        if (cachedWidth != w || cachedHeight != h) {
            // The shaft is 30/225 of the width, computed with integer math: w=225 gives 30 and
            // w=100 gives 13. Multiplying by 0.7071 gives the 45-degree offset, so a width of 30
            // gives about 21.2.
            final int arrowWidth = w * 30 / 225;
            final float arrowDiagonal = arrowWidth * 0.70710677f;

            path.reset();
            path.moveTo(w / 2f, h);
            path.lineTo(0, h / 2f);
            path.lineTo(arrowDiagonal, h / 2f - arrowDiagonal);
            path.lineTo(w / 2f - arrowWidth / 2f, h - arrowWidth / 0.70710677f - arrowWidth / 2f);
            path.lineTo(w / 2f - arrowWidth / 2f, 0);
            path.lineTo(w / 2f + arrowWidth / 2f, 0);
            path.lineTo(w / 2f + arrowWidth / 2f, h - arrowWidth / 0.70710677f - arrowWidth / 2f);
            path.lineTo(w - arrowDiagonal, h / 2f - arrowDiagonal);
            path.lineTo(w, h / 2f);
            path.close();

            cachedWidth = w;
            cachedHeight = h;
        }
        canvas.drawPath(path, paint);
    }

}
