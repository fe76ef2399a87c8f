/*
 * Pie slice spacing, selection shift and value line geometry for pie entries. It extends
 * BaseDataSet directly, so it has no getDataSetIndex. The library's ValuePosition is written fully
 * qualified because this interface shares its simple name.
 */
package app.chart.data;

import com.github.mikephil.charting.data.PieEntry;

public interface PieDataSet extends BaseDataSet<PieEntry> {

    boolean isSliceSpaceEnabled();

    int getSliceSpaceColor();

    float getSelectionShift();

    float getSliceSpace();

    com.github.mikephil.charting.data.PieDataSet.ValuePosition getXValuePosition();

    float getValueLinePart1Length();

    com.github.mikephil.charting.data.PieDataSet.ValuePosition getYValuePosition();

    boolean isUsingSliceColorAsValueLine();

    float getValueLinePart2Length();

    float getValueLineWidth();

    float getValueLinePart1OffsetPercentage();

}
