/*
 * Extends the base data set contract with a single data set index query.
 */
package app.chart.data;

import com.github.mikephil.charting.data.Entry;

public interface EntryDataSet<T extends Entry> extends BaseDataSet<T> {
    int getDataSetIndex();
}
