package chart.api;

import u3.n_2;

/**
 * Adds access to scatter data on top of the common chart data calls.
 */
public interface ScatterChartProvider extends ChartDataProvider {

    /**
     * Returns the scatter data the chart buffers data from.
     */
    n_2 getScatterData();
}
