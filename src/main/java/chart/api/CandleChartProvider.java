package chart.api;

import u3.f_2;

/**
 * Adds access to candle data on top of the common chart data calls.
 */
public interface CandleChartProvider extends ChartDataProvider {

    /**
     * Returns the candle data the chart buffers data from.
     *
     * @return (candle data)
     */
    f_2 getCandleData();
}
