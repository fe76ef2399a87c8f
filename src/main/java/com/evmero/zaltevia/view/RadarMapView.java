/*
 * Draws a radar chart: four concentric polygon rings and one spoke per axis as a web, then a
 * filled polygon whose corner distances are the values as a share of 100. setData stores the data
 * and redraws. start() animates the grow factor from 0 to 1 over 800 ms, which scales the filled
 * shape outward while the web stays fixed.
 */
package com.evmero.zaltevia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.zaltevia.modle.RadarMapData;

import java.util.List;

/** Radar chart with count axes; values are 0..100 and grow in when start() runs. */
public class RadarMapView extends View {
    private final Paint web = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint area = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private RadarMapData data;
    /**
     * Starts at 1, so data shows at full size even if start() is never called.
     */
    private float grow = 1f;

    public RadarMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web.setStyle(Paint.Style.STROKE);
        web.setColor(0x33000000);
        area.setColor(0x884FC3F7);
    }

    public void setData(RadarMapData data) {
        this.data = data;
        invalidate();
    }

    public void start() {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        a.addUpdateListener(v -> {
            grow = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    private float px(int i, int n, float r) {
        // Angle 0 points straight up and turns clockwise: with n = 4 and i = 1 the point lies r to
        // the right of the centre, level with it.
        return getWidth() / 2f + (float) (r * Math.sin(2 * Math.PI * i / n));
    }

    private float py(int i, int n, float r) {
        return getHeight() / 2f - (float) (r * Math.cos(2 * Math.PI * i / n));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fewer than three axes cannot form a polygon, so nothing is drawn.
        if (data == null || data.getCount() < 3) return;
        int n = data.getCount();
        float radius = Math.min(getWidth(), getHeight()) * 0.45f;
        for (int ring = 1; ring <= 4; ring++) {
            path.reset();
            for (int i = 0; i < n; i++) {
                // The rings sit at a quarter, a half, three quarters and all of the radius.
                float r = radius * ring / 4;
                if (i == 0) path.moveTo(px(i, n, r), py(i, n, r));
                else path.lineTo(px(i, n, r), py(i, n, r));
            }
            path.close();
            canvas.drawPath(path, web);
        }
        for (int i = 0; i < n; i++) canvas.drawLine(getWidth() / 2f, getHeight() / 2f, px(i, n, radius), py(i, n, radius), web);
        List<Double> values = data.getValuse();
        if (values == null) return;
        path.reset();
        for (int i = 0; i < n; i++) {
            // Axes without a value count as 0, and values are clamped to 0..100: 150 reaches the
            // outer ring, and -5 stays at the centre.
            double v = i < values.size() ? values.get(i) : 0;
            float r = (float) (radius * Math.max(0, Math.min(100, v)) / 100) * grow;
            if (i == 0) path.moveTo(px(i, n, r), py(i, n, r));
            else path.lineTo(px(i, n, r), py(i, n, r));
        }
        path.close();
        canvas.drawPath(path, area);
    }
}
