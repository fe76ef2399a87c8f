package app.chart.data;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * Interface for the data that one CandleDataSet can contain.
 */
public interface CandleDataSet extends BarLineScatterCandleBubbleDataSet<CandleEntry> {

    /**
     * Shadow, body spacing and increasing or decreasing styling accessors for CandleEntry sets.
     */
    boolean isShadowEnabled();

    float getBodySpace();

    int getShadowColor();

    int getDecreasingColor();

    boolean isDecreasingFilled();

    float getIncreasingColor();

    int getShadowWidth();

    int getIncreasingFilled();
}
