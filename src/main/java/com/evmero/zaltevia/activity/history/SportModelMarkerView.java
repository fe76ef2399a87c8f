/*
 * Draws the chart marker for a highlighted point: it shows the point's value and time, places
 * itself above or below the point, and draws a ring at the point. refreshContent stores the
 * current Y value, and getOffset compares it with half of maxValue, which setMaxValue must supply.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;

public class SportModelMarkerView extends MarkerView {
    public final TextView valueView;
    public final TextView timeView;

    /**
     * Resolved in the constructor from the fgm_viewpager_head color and used for the outer circle
     * in draw.
     */
    public int highlightColor = 0;
    /**
     * Last non-candle Y value, kept so getOffset can choose a side.
     */
    public float currentValue = 0;
    /**
     * Stays 0 until setMaxValue is called. With 0, non-negative values take the below-the-point
     * branch in getOffset.
     */
    public float maxValue = 0;

    public SportModelMarkerView(BaseActivity context) {
        super(context, R.layout.activity_markerview_sportmodel);
        valueView = (TextView) this.findViewById(R.id.tvContent_sportmodel_value);
        timeView = (TextView) this.findViewById(R.id.tvContent_sportmodel_time);
        this.highlightColor = context.getResources().getColor(R.color.fgm_viewpager_head);
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show only their high value, truncated to an int, and leave the time text
        // and currentValue unchanged.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            valueView.setText("" + (int) ce.getHigh());
        } else {
            currentValue = e.getY();
            float timeMinutes = e.getX();

            // The decimal point is dropped when the first decimal digit is zero. For example, 72.0
            // gives 720 % 10 == 0 and shows "72", while 72.5 shows "72.5".
            if ((currentValue * 10) % 10 == 0) {
                valueView.setText("" + (int)currentValue);
            } else {
                valueView.setText("" + currentValue);
            }

            // X is taken as minutes and truncated, so 12.9 shows "12".
            timeView.setText("" + (int)timeMinutes);
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Show the marker above the point for low values, below it for high ones
        if (currentValue < maxValue / 2) {
            // Integer division applies before the multiply: with a height of 50 px the marker
            // moves up 50/10*13 = 65 px and sits centered horizontally.
            return new MPPointF(-(getWidth() / 2), -getHeight() / 10 * 13);
        } else {
            // With a height of 50 px this moves the marker down 50/8*2 = 12 px.
            return new MPPointF(-(getWidth() / 2), getHeight() / 8 * 2);
        }
    }

    @Override
    public final void draw(Canvas canvas, float posx, float posy) {
        // The circles are drawn after the marker body, so the point indicator sits on top of it.
        super.draw(canvas, posx, posy);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(3);
        p.setColor(this.highlightColor);
        // A filled circle of radius 12 in the highlight color, with a white circle of radius 8
        // drawn over it, leaves a 4 px colored ring.
        canvas.drawCircle(posx, posy, 12.0F, p);
        p.setColor(Color.WHITE);
        canvas.drawCircle(posx, posy, 8.0F, p);
    }

    public void setMaxValue(float v) {
        maxValue = v;
    }
}
