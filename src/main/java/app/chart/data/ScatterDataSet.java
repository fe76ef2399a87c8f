/*
 * Scatter data sets of plain entries expose a shape size and a ScatterShape for drawing.
 */
package app.chart.data;

import com.github.mikephil.charting.data.Entry;

import shape.ScatterShape;

public interface ScatterDataSet extends BarLineScatterCandleBubbleDataSet<Entry> {

    float getScatterShapeSize();

    ScatterShape getScatterShape();

}
