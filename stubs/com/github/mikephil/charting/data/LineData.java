// Stand-in for MPAndroidChart's LineData: the line data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no chart-wide minimum and maximum, unlike MPAndroidChart's ChartData; the bounds live only
 * in each set.
 */
public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData(LineDataSet... sets) {
        for (LineDataSet set : sets) dataSets.add(set);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(LineDataSet set) {
        if (set != null) dataSets.add(set);
    }

    public void clearValues() {
        dataSets.clear();
    }

    /** Adds e to the data set at dataSetIndex, if there is one. */
    public void addEntry(Entry e, int dataSetIndex) {
        LineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) set.addEntry(e);
    }

    public void notifyDataChanged() {
        for (LineDataSet set : dataSets) set.calcMinMax();
    }

    public int getEntryCount() {
        int n = 0;
        for (LineDataSet set : dataSets) n += set.getEntryCount();
        return n;
    }
}
