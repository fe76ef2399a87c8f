/*
 * Bubble-specific queries on an entry data set: bubble size, maximum size and a highlight circle
 * flag.
 */
package app.chart.data;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleDataSet extends EntryDataSet<BubbleEntry> {

    float getBubbleSize();

    boolean isHighlightCircleEnabled();

    float getMaxSize();
}
