/*
 * Configures an MPAndroidChart line chart once in the constructor: fixed y range, no legend,
 * description, grid or scaling, x labels at the bottom. updateChartView then turns each
 * {"time","value"} map into a sorted entry list and redraws. The colour and fill set by
 * setChartLineColor, and the colour used by addLimmitLine, are read when those methods run, so
 * setChartLineColor should come first.
 */
package com.evmero.zaltevia.util;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Day line chart of the blood-oxygen analysis values: x = "time" (minute of the day), y = "value"
 * of each map, y axis from min to max, x labels as clock times. type is the analysis kind
 * (0 heart, 1 sleep, 2 rate variation, 3 breath, 4 low SpO2, 7 HRV).
 */
public class Spo2hChartViewUtil {
    /**
     * Kept so later calls can change axes and data on the same chart.
     */
    private final LineChart chart;
    private final boolean is24Hour;
    private final int type;
    /**
     * When true, the x axis always spans the whole day (0 to 1440 minutes) instead of just the
     * data range.
     */
    private final boolean allDay;
    /**
     * Opaque white until setChartLineColor changes it.
     */
    private int lineColor = 0xFFFFFFFF;
    private boolean drawFilled;

    /**
     * The default form leaves allDay false, so the x axis fits the data.
     */
    public Spo2hChartViewUtil(LineChart chart, MarkerView marker, boolean is24Hour, float max, float min, String noData, int type) {
        this(chart, marker, is24Hour, max, min, noData, type, false);
    }

    public Spo2hChartViewUtil(LineChart chart, MarkerView marker, boolean is24Hour, float max, float min, String noData, int type, boolean allDay) {
        this.chart = chart;
        this.is24Hour = is24Hour;
        this.type = type;
        this.allDay = allDay;
        chart.setNoDataText(noData);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        if (marker != null) {
            chart.setMarker(marker);
        }
        YAxis left = chart.getAxisLeft();
        // The y range is fixed here and is not recalculated from the data.
        left.setAxisMaximum(max);
        left.setAxisMinimum(min);
        left.setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setAvoidFirstLastClipping(true);
        // The lambda passes this instance so formatValue can read is24Hour.
        x.setValueFormatter((value, axis) -> formatValue(this, value, axis));
    }

    /** Clock text of an x value (minute of the day). */
    public static String formatValue(Spo2hChartViewUtil util, float value, AxisBase axis) {
        // Wraps any minute count into 0 to 1439, including negatives: -30 gives (-30 + 1440) %
        // 1440 = 1410, shown as 23:30; 1500 gives 60, shown as 01:00.
        int minute = ((int) value % 1440 + 1440) % 1440;
        int h = minute / 60, m = minute % 60;
        if (util.is24Hour) {
            return String.format("%02d:%02d", h, m);
        }
        // 12-hour form: hour 0 shows 12:05AM, hour 13 shows 1:05PM, hour 12 shows 12:00PM.
        return String.format("%d:%02d%s", h % 12 == 0 ? 12 : h % 12, m, h < 12 ? "AM" : "PM");
    }

    /**
     * Takes effect only on the next updateChartView or addLimmitLine call, since both read these
     * fields while building.
     */
    public void setChartLineColor(int color, boolean drawFilled) {
        this.lineColor = color;
        this.drawFilled = drawFilled;
    }

    /** Horizontal guide lines at the given y values (the level borders of the kind type; extra unused). */
    public void addLimmitLine(int[] values, int type, int extra) {
        YAxis left = chart.getAxisLeft();
        // Clearing first means each call replaces the guide lines instead of piling them up.
        left.removeAllLimitLines();
        for (int v : values) {
            LimitLine line = new LimitLine(v, "");
            // Keeps the RGB of the line colour and ANDs its alpha with 0x55, so opaque white
            // becomes 0x55FFFFFF, about one third opaque.
            line.setLineColor(lineColor & 0x55FFFFFF);
            line.setLineWidth(0.5f);
            left.addLimitLine(line);
        }
    }

    public void updateChartView(List<Map<String, Float>> data) {
        List<Entry> entries = new ArrayList<>();
        if (data != null) {
            for (Map<String, Float> map : data) {
                Float time = map.get("time");
                Float value = map.get("value");
                // Maps missing either key are skipped rather than failing.
                if (time != null && value != null) {
                    entries.add(new Entry(time, value));
                }
            }
        }
        if (entries.isEmpty()) {
            // With no data, clearing makes the chart show its no-data text.
            chart.clear();
            return;
        }
        // MPAndroidChart expects entries in ascending x order for drawing and touch lookup, and
        // the axis bounds below take the first and last entries.
        Collections.sort(entries, (a, b) -> Float.compare(a.getX(), b.getX()));
        XAxis x = chart.getXAxis();
        // With allDay false, the axis runs from the first to the last sample time, so a single
        // sample gives a zero-width range.
        x.setAxisMinimum(allDay ? 0 : entries.get(0).getX());
        x.setAxisMaximum(allDay ? 1440 : entries.get(entries.size() - 1).getX());
        // The label is only the type number; the legend that would show it is disabled.
        LineDataSet set = new LineDataSet(entries, String.valueOf(type));
        set.setColor(lineColor);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setLineWidth(1.5f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setFillColor(lineColor);
        set.setDrawFilled(drawFilled);
        chart.setData(new LineData(set));
        chart.invalidate();
    }
}
