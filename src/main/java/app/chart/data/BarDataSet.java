/*
 * Declares read-only bar styling and stack queries for bar entries, on top of the shared entry
 * data set contract.
 */
package app.chart.data;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSet extends EntryDataSet<BarEntry> {
    float getBarBorderWidth();

    int getHighlightAlpha();

    int getStackSize();

    int getStackCount();

    int getColorCount();

    boolean isHighlightEnabled2();

    String[] getStackLabels();
}
