// Stand-in for MPAndroidChart's MarkerView: a layout shown at the highlighted value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Subclasses fill in their views, then call this to size the marker. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Where the marker's top-left corner goes, relative to the value's position. */
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    /** Draws the marker at the value's position (posX, posY), kept inside the canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = Math.max(-posX, Math.min(offset.x, canvas.getWidth() - posX - getWidth()));
        float y = Math.max(-posY, Math.min(offset.y, canvas.getHeight() - posY - getHeight()));
        int saved = canvas.save();
        canvas.translate(posX + x, posY + y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
