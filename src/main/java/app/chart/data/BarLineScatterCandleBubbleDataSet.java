/*
 * Adds highlight line width, highlight and visibility flags, and a calcStackMinMax hook to the
 * entry data set contract.
 */
package app.chart.data;

import com.github.mikephil.charting.data.Entry;

public interface BarLineScatterCandleBubbleDataSet<T extends Entry> extends EntryDataSet<T> {

    float getHighlightLineWidth();

    boolean isHighlightEnabledFlag();

    boolean isVisibleFlag();

    void calcStackMinMax();
}
