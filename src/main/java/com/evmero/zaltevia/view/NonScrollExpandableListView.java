package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** ExpandableListView that measures all its rows, for use inside a scroll view. */
public class NonScrollExpandableListView extends ExpandableListView {
    public NonScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
