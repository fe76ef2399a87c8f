/*
 * Line chart contract over plain entries: circle colours, radius and hole colour, cubic intensity,
 * circle and fill toggles, and the drawing mode taken from the library's LineDataSet.
 */
package app.chart.data;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import functions.HourIndexFunc;

public interface LineDataSet2 extends LineScatterDataSet<Entry> {

    int getCircleColor(int index);

    float getCubicIntensity();

    void setDrawCircles();

    boolean isDrawCircles();

    float getLineWidthValue();

    boolean isDrawCubic();

    @Deprecated
    boolean isDrawSteppedDeprecated();

    float getCircleRadius();

    /**
     * Returns the drawing mode for this line dataset
     */
    LineDataSet.Mode getMode();

    int getCircleHoleColor();

    /**
     * Returns an HourIndexFunc rather than a library fill formatter, so implementers must supply
     * that type.
     */
    HourIndexFunc getFillFormatter();

    void setDrawFilled();

    int getCircleCount();

}
