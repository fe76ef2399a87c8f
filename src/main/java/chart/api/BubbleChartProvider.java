package chart.api;

import u3.e_2;

/**
 * Adds access to bubble data on top of the common chart data calls.
 */
public interface BubbleChartProvider extends ChartDataProvider {

    /**
     * Returns the bubble data the chart buffers data from.
     *
     * @return (bubble data)
     */
    e_2 getBubbleData();
}
