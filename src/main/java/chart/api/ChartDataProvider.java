package chart.api;

import com.github.mikephil.charting.components.YAxis;

import d4.g_2;
import u3.b_2;

/**
 * Shared chart data access for the bubble, candle and scatter providers; axis calls take the left
 * or right axis dependency.
 */
public interface ChartDataProvider extends BaseChartProvider {

    /** returns the lowest x-index (value on the x-axis) that is still visible on
     * the chart. **/
    float getLowestVisibleX();

    /** returns the highest x-index (value on the x-axis) that is still visible on
     * the chart. **/
    float getHighestVisibleX();

    /** returns the underlying data the chart represents */
    b_2 getData();

    void prepareAxis(YAxis.AxisDependency axis);

    /** returns the transformer for the given axis */
    g_2 getTransformer(YAxis.AxisDependency axis);
}
