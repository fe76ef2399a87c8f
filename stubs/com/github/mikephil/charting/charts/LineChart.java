// Stand-in for MPAndroidChart's LineChart: a View that draws line data sets with axes, grid, legend and a tap marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends Chart {
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.#");

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT), axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG), paint = new Paint(Paint.ANTI_ALIAS_FLAG),
            text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path(), fill = new Path();
    private final float dp5 = Utils.convertDpToPixel(5f);
    private LineData data;
    private String noDataText = "No chart data available.";
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlighted;
    private boolean touchEnabled = true, dragEnabled = true, drawGridBackground, drawBorders, dragging;
    private float extraRightOffset, visibleXRangeMaximum, lowX = Float.NaN, highX, downX, lastX;
    private float[] leftRange, rightRange;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Call after entries were added to the data. */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** PAINT_INFO: the paint of the no-data text. */
    public Paint getPaint(int which) {
        // Only PAINT_INFO yields a paint in this stub, and any other id gives null; MPAndroidChart
        // also returns its description, grid-background and border paints for their ids.
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Dragging pans the chart while only part of the x range is visible, otherwise it moves the highlight. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Zoom gestures are not supported: the chart always shows the full x range or the visible-range window. */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * This is ignored in this stub, unlike MPAndroidChart, where it turns zooming on the y axis on
     * or off.
     */
    public void setScaleYEnabled(boolean enabled) {
    }

    /**
     * This is ignored in this stub, unlike MPAndroidChart, where it switches two-finger zoom
     * between both axes together and each axis on its own.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setExtraRightOffset(float dp) {
        extraRightOffset = Utils.convertDpToPixel(dp);
    }

    /** At most this much of the x range is shown at once. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Scrolls so that x is the left edge of the visible window. */
    public void moveViewToX(float x) {
        lowX = x;
        invalidate();
    }

    public void fitScreen() {
        lowX = Float.NaN;
        invalidate();
    }

    private boolean hasEntries() {
        if (data != null) for (LineDataSet set : data.getDataSets()) if (set.getEntryCount() > 0) return true;
        return false;
    }

    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency() || set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        float space = max > min ? (max - min) * 0.1f : 1f;
        float[] r = axis.range(min - space, max + space);
        if (!(r[1] > r[0])) r[1] = r[0] + 1;
        return r;
    }

    private float px(float x) {
        return content.left + (x - lowX) / (highX - lowX) * content.width();
    }

    private float py(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private float labelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabledWithLabels()) return 0;
        text.setTextSize(axis.getTextSize());
        float w = 0;
        for (float v : axis.labelValues(range[0], range[1])) w = Math.max(w, text.measureText(axis.format(v)));
        return w + axis.getXOffset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) {
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
        }
        float[] xr = xAxis.range(xMin, xMax);
        float visible = visibleXRangeMaximum > 0 && visibleXRangeMaximum < xr[1] - xr[0] ? visibleXRangeMaximum : xr[1] - xr[0];
        lowX = Math.max(xr[0], Math.min(Float.isNaN(lowX) ? xr[0] : lowX, xr[1] - visible));
        highX = lowX + visible;
        float low = lowX;
        if (visible == 0) {
            lowX -= 0.5f;
            highX += 0.5f;
        }
        leftRange = yRange(axisLeft);
        rightRange = yRange(axisRight);

        text.setTextSize(xAxis.getTextSize());
        float xLabels = xAxis.isEnabledWithLabels() ? text.getFontSpacing() + xAxis.getYOffset() : 0;
        XAxis.XAxisPosition pos = xAxis.getPosition();
        boolean bottom = pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE;
        boolean top = pos != XAxis.XAxisPosition.BOTTOM && pos != XAxis.XAxisPosition.BOTTOM_INSIDE;
        float legendHeight = drawLegend(null, 0);
        content.set(getPaddingLeft() + dp5 + labelWidth(axisLeft, leftRange), getPaddingTop() + dp5 + (top ? xLabels : 0),
                getWidth() - getPaddingRight() - dp5 - extraRightOffset - labelWidth(axisRight, rightRange),
                getHeight() - getPaddingBottom() - dp5 - (bottom ? xLabels : 0) - legendHeight);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        drawAxis(canvas, xAxis, xAxis.labelValues(lowX, highX), null, top, bottom);
        drawAxis(canvas, axisLeft, axisLeft.labelValues(leftRange[0], leftRange[1]), leftRange, true, false);
        drawAxis(canvas, axisRight, axisRight.labelValues(rightRange[0], rightRange[1]), rightRange, false, true);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.convertDpToPixel(1f));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }

        int saved = canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : data.getDataSets()) drawDataSet(canvas, set, low, visible);
        canvas.restoreToCount(saved);

        drawLegend(canvas, getHeight() - getPaddingBottom() - dp5);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            text.setTextSize(description.getTextSize());
            text.setColor(description.getTextColor());
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - description.getXOffset(),
                    getHeight() - getPaddingBottom() - description.getYOffset(), text);
        }
        drawHighlight(canvas);
    }

    /** Grid lines, limit lines, axis line(s) and labels. Y axes pass their range; the x axis passes null. */
    private void drawAxis(Canvas canvas, AxisBase axis, float[] values, float[] range, boolean first, boolean second) {
        if (!axis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(Utils.convertDpToPixel(1f));
            for (float v : values) {
                if (range == null) canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
                else canvas.drawLine(content.left, py(v, range), content.right, py(v, range), paint);
            }
        }
        text.setTextSize(axis.getTextSize());
        for (LimitLine line : axis.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            text.setColor(line.getLineColor());
            text.setTextAlign(Paint.Align.RIGHT);
            if (range == null) {
                // X-axis limit lines get no label in this stub; MPAndroidChart draws the label
                // beside the line as it does on the y axes.
                canvas.drawLine(px(line.getLimit()), content.top, px(line.getLimit()), content.bottom, paint);
            } else {
                float y = py(line.getLimit(), range);
                canvas.drawLine(content.left, y, content.right, y, paint);
                if (line.getLabel() != null) canvas.drawText(line.getLabel(), content.right - dp5, y - dp5, text);
            }
        }
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth());
        text.setColor(axis.getTextColor());
        for (int side = 0; side < 2; side++) {
            if (side == 0 ? !first : !second) continue;
            if (axis.isDrawAxisLineEnabled()) {
                if (range == null) {
                    float y = side == 0 ? content.top : content.bottom;
                    canvas.drawLine(content.left, y, content.right, y, paint);
                } else {
                    float x = side == 0 ? content.left : content.right;
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
            }
            if (!axis.isEnabledWithLabels()) continue;
            for (float v : values) {
                String label = axis.format(v);
                if (range == null) {
                    float w = text.measureText(label), x = px(v);
                    float minX = ((XAxis) axis).isAvoidFirstLastClippingEnabled() ? content.left + w / 2 : w / 2;
                    float maxX = ((XAxis) axis).isAvoidFirstLastClippingEnabled() ? content.right - w / 2 : getWidth() - w / 2;
                    x = Math.max(minX, Math.min(maxX, x));
                    text.setTextAlign(Paint.Align.CENTER);
                    float y = side == 0 ? content.top - axis.getYOffset() : content.bottom + axis.getYOffset() - text.ascent();
                    canvas.drawText(label, x, y, text);
                } else {
                    text.setTextAlign(side == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float x = side == 0 ? content.left - axis.getXOffset() : content.right + axis.getXOffset();
                    canvas.drawText(label, x, py(v, range) - (text.ascent() + text.descent()) / 2, text);
                }
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float low, float visible) {
        int n = set.getEntryCount();
        if (n == 0) return;
        float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
        int start = 0, end = n - 1;
        while (start < n - 1 && set.getEntryForIndex(start + 1).getX() < low) start++;
        while (end > start && set.getEntryForIndex(end - 1).getX() > low + visible) end--;
        path.reset();
        float prevX = 0, prevY = 0;
        for (int i = start; i <= end; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY(), range);
            if (i == start) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, prevY);
                path.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(x, y);
            } else {
                // CUBIC_BEZIER here uses flat tangents scaled by the cubic intensity;
                // MPAndroidChart derives the curve's tangents from the neighbouring entries.
                float k = set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? 0.5f : set.getCubicIntensity();
                path.cubicTo(prevX + (x - prevX) * k, prevY, x - (x - prevX) * k, y, x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            fill.set(path);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(px(set.getEntryForIndex(start).getX()), content.bottom);
            fill.close();
            if (set.getFillDrawable() != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.getFillDrawable().draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        text.setTextSize(set.getValueTextSize());
        text.setColor(set.getColor());
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = start; i <= end; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY(), range);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    // The hole is always white in this stub; MPAndroidChart takes the data set's
                    // circle-hole colour, which only defaults to white.
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleHoleRadius(), paint);
                }
            }
            if (set.isDrawValuesEnabled()) canvas.drawText(VALUE_FORMAT.format(e.getY()), x, y - dp5, text);
        }
    }

    /** Draws the legend at baseline y, or with a null canvas only measures its height. */
    private float drawLegend(Canvas canvas, float y) {
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE) return 0;
        text.setTextSize(legend.getTextSize());
        text.setTextAlign(Paint.Align.LEFT);
        float x = content.left, form = Utils.convertDpToPixel(8f);
        boolean any = false;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            any = true;
            if (canvas == null) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            // Every legend form other than NONE is drawn as a filled square in this stub;
            // MPAndroidChart draws a circle, a line or nothing (EMPTY) according to the form.
            canvas.drawRect(x, y - form, x + form, y, paint);
            x += form + dp5;
            text.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, text);
            x += text.measureText(set.getLabel()) + 2 * dp5;
        }
        return any ? text.getFontSpacing() + legend.getYOffset() : 0;
    }

    private void drawHighlight(Canvas canvas) {
        LineDataSet set = highlight == null ? null : data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) return;
        float x = px(highlighted.getX());
        float y = py(highlighted.getY(), set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange);
        if (!content.contains(x, y)) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        paint.setColor(HIGHLIGHT_COLOR);
        if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, y, content.right, y, paint);
        if (marker != null) marker.draw(canvas, x, y);
    }

    /** Highlights the entry nearest to touch position x; tapping the highlighted entry again clears it. */
    private void highlightAt(float touchX, boolean toggle) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - touchX);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || toggle && best == highlighted && highlight != null) {
            highlight = null;
        } else if (best != highlighted || highlight == null) {
            highlighted = best;
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (marker != null) marker.refreshContent(best, highlight);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !isEnabled() || !hasEntries() || content.width() <= 0) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    if (dragEnabled && visibleXRangeMaximum > 0) {
                        lowX -= (x - lastX) / content.width() * (highX - lowX);
                        invalidate();
                    } else {
                        highlightAt(x, false);
                    }
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    highlightAt(x, true);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
