package com.evmero.zaltevia.activity.connected;

import android.content.Context;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;
import java.util.Map;

/**
 * Popup of the SpO2/HRV analysis charts: the highlighted point's time (x, minutes of the day) and
 * value. It sits above the point for values under halfValue and below it otherwise.
 */
public class AnalysisMarkerView extends MarkerView {
    public final boolean is24Hour;
    public final float halfValue;
    /** Data kind of the chart (0 heart, 1 sleep, 2 rate variation, 3 breath, 4 low oxygen, 7 HRV). */
    public final int type;
    public List<Map<String, Float>> data;
    final TextView timeView, valueView;
    float value;

    public AnalysisMarkerView(Context context, boolean is24Hour, float halfValue, int type) {
        super(context, R.layout.activity_markerview_sportmodel);
        this.is24Hour = is24Hour;
        this.halfValue = halfValue;
        this.type = type;
        timeView = findViewById(R.id.tvContent_sportmodel_time);
        valueView = findViewById(R.id.tvContent_sportmodel_value);
    }

    public void setData(List<Map<String, Float>> data) {
        this.data = data;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        value = e.getY();
        timeView.setText(DateUtil.getSpo2hTimeString((int) e.getX(), is24Hour));
        valueView.setText(type == 7 ? (int) value + "ms" : String.valueOf((int) value));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-getWidth() / 2f, value < halfValue ? -getHeight() * 1.3f : getHeight() / 4f);
    }
}
