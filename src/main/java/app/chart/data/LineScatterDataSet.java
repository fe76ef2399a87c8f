/*
 * Fill queries shared by line-style data sets: a fill drawable, fill colour and alpha, a fill flag
 * and an inner line width.
 */
package app.chart.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface LineScatterDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> {

    Drawable getFillDrawable();

    boolean isDrawFilled();

    int getFillColor();

    int getFillAlpha();

    float getLineWidthInner();
}
