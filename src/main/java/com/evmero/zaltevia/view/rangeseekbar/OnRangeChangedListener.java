/*
 * Callbacks from RangeSeekBar: value changes with whether a touch caused them, and the start and
 * end of each thumb drag.
 */
package com.evmero.zaltevia.view.rangeseekbar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
