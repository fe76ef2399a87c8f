/*
 * Root contract for a chart data set of entries of type T. It covers the label, axis side, value
 * text and colour styling, visibility and highlight flags, y bounds, and entry lookup by index, x
 * value or x/y point, plus removal. Every other data set interface here builds on it, either
 * directly or through EntryDataSet.
 */
package app.chart.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import chart.format.HighlightMode;
import chartutils.ValueFormatter;
import formatting.Formatter;

public interface BaseDataSet<T extends Entry> {
    String getLabel();


    YAxis.AxisDependency getAxisDependency();

    float getValueTextSize();

    int getValueTextColor();

    ValueFormatter getValueFormatter();

    int getColor();

    boolean isVisible2();

    float getLineWidth();

    HighlightMode getHighlightMode();

    float getYMax();

    T getEntryForIndex(int index);

    float getYMin();

    int getEntryCount(int index);

    void notifyDataSetChanged();

    boolean isHighlightEnabled();

    boolean removeEntry(T entry);

    /**
     * The x lookup also takes a y and the library's DataSet.Rounding, which picks how an x lying
     * between entries is matched.
     */
    T getEntryForXValue(float x, float y, DataSet.Rounding rounding);

    int getColorAt(int index);


    boolean isVisible();


    void setFormatter(Formatter formatter);

    List<Integer> getColors();

    float getFormLineWidth();


    void calcMinMax(float from, float to);

    float getFormSize();

    /**
     * The return type is a raw ArrayList, so callers must cast its elements themselves.
     */
    ArrayList getEntriesForXValue(float x);

    int getEntryIndex(T entry);

    float getValueTextSizeScale();

    DashPathEffect getFormLineDashEffect();

    T getEntryForXY(float x, float y);

    boolean isDrawValues();

    boolean isDrawIcons();


    Legend.LegendForm getForm();
}
