/*
 * Radar line width, fill colour and alpha, label offset and sizing queries, layered on the
 * line-style fill contract for radar entries.
 */
package app.chart.data;

import com.github.mikephil.charting.data.RadarEntry;

public interface RadarDataSet extends LineScatterDataSet<RadarEntry> {

    float getRadarLineWidth();

    float getRadarFillAlpha();

    int getRadarFillColor();

    float getRadarLabelOffset();

    int getRadarDrawableCount();

    int getRadarSize();

    boolean isRadarDrawFilled();




}
