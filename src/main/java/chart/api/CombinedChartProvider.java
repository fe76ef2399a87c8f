package chart.api;

import u3.h_2;
import chart.api.a_2;
import chart.api.g_2;

/**
 * Extends every provider interface at once, so a combined chart has to implement all of their data
 * getters.
 */
public interface CombinedChartProvider extends g_2, a_2, BubbleChartProvider, CandleChartProvider, ScatterChartProvider {

    /**
     * Returns the combined data the chart buffers data from. Note that this object contains, or should contain, all other data objects, with which the combined chart is rendered.
     */
    h_2 getCombinedData();
}
