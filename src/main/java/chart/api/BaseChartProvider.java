package chart.api;

import u3.g_2;

public interface BaseChartProvider {

    /**
     * 用于计算chart的位置
     * Returns the maximum distance in screen pixels that can be used to 'grab'
     * a value from the chart.
     */
    float getMaxHighlightDistance();

    float getYChartMin();

    float getYChartMax();

    /**
     * Returns the maximum number of entries that are currently visible on the chart.
     */
    int getMaxVisibleCount();

    /**
     * ChartDataProvider overrides this with a narrower return type, so that type must extend this
     * one.
     */
    g_2 getData();
}
