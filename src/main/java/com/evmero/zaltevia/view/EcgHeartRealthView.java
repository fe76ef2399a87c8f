/*
 * Keeps samples in a ring buffer with one slot per 2 px of width. changeData writes at the cursor
 * and wraps to 0 at the end, and onDraw draws a grid and then a polyline through the stored
 * samples. Before the first wrap only the written slots are drawn; after it the whole buffer is
 * drawn, with a short break just after the cursor that marks where new data is being written.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Live ECG strip: incoming samples are written left to right over the old trace (sweep mode),
 * with a small gap after the newest sample. Samples are raw ADC values centred on 0.
 */
public class EcgHeartRealthView extends View {
    protected final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint grid = new Paint();
    private final Path path = new Path();
    protected float gain = 0.02f;
    /**
     * clearData empties this array; the next changeData then allocates a new one at the current
     * capacity.
     */
    private int[] samples = new int[0];
    private int cursor;
    private boolean filled;

    public EcgHeartRealthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        line.setColor(0xFFE8554E);
        grid.setColor(0x22E8554E);
    }

    /** Points shown across the width: one per 2 px. */
    private int capacity() {
        return Math.max(1, getWidth() / 2);
    }

    public void changeData(int[] data, int count) {
        if (data == null) return;
        // The buffer is reallocated, and its old data discarded, on the first call, after
        // clearData, or when the width has changed. Before layout the width is 0, which gives a
        // capacity of 1.
        if (samples.length != capacity()) {
            samples = new int[capacity()];
            cursor = 0;
            filled = false;
        }
        // Only min(count, data.length) samples are written; a count of 0 or less writes nothing
        // but still redraws.
        int n = Math.min(count, data.length);
        for (int i = 0; i < n; i++) {
            samples[cursor] = data[i];
            cursor = (cursor + 1) % samples.length;
            // filled becomes true on the first wrap and stays true until clearData or a resize.
            if (cursor == 0) filled = true;
        }
        invalidate();
    }

    public void changeData(int[] data, int[] power, int count) {
        // The power array is ignored; only data and count are used.
        changeData(data, count);
    }

    public void clearData() {
        samples = new int[0];
        cursor = 0;
        filled = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getResources().getDisplayMetrics().density * 10;
        for (float x = 0; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), grid);
        for (float y = 0; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, grid);
        if (samples.length == 0) return;
        float mid = getHeight() / 2f;
        int end = filled ? samples.length : cursor;
        // The break is 1/30 of the buffer and at least one slot; for example, 540 px gives 270
        // slots and a gap of 9 slots, which is 18 px.
        int gap = Math.max(1, samples.length / 30);
        path.reset();
        boolean pen = false;
        for (int i = 0; i < end; i++) {
            // Skipped slots reset the pen, so the first point after the gap starts a new subpath
            // with moveTo instead of a line across it.
            if (filled && i >= cursor && i < cursor + gap) {
                pen = false;
                continue;
            }
            // Each slot is 2 px further right. The height is mid minus sample × gain × mid / 10,
            // so with gain 0.02 a sample of 500 gives exactly mid, which reaches the top edge, and
            // negative samples go below the centre.
            float x = i * 2f, y = mid - samples[i] * gain * mid / 10f;
            if (pen) path.lineTo(x, y);
            else path.moveTo(x, y);
            pen = true;
        }
        canvas.drawPath(path, line);
    }
}
