// Stand-in for MPAndroidChart's Chart: the base View of the charts and the ids of their paints.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {
    public static final int PAINT_INFO = 7;

    Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
