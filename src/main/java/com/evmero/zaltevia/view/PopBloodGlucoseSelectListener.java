/*
 * Passes a wheel selection from a PopBloodGlucose popup to the static handler for the wheel the
 * instance was created for: 0 is the left wheel, 1 the right and any other value the center. Each
 * wheel needs its own instance.
 */
package com.evmero.zaltevia.view;

import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class PopBloodGlucoseSelectListener implements OnItemSelectedListener {
    public final int mLayoutResId;
    public final PopBloodGlucose popup;

    public PopBloodGlucoseSelectListener(PopBloodGlucose popup, int mLayoutResId) {
        this.mLayoutResId = mLayoutResId;

        this.popup = popup;
    }

    @Override
    public final void onSelect(String selected) {
        // The selected string is forwarded exactly as received, with no parsing or checking here.
        switch (mLayoutResId) {
            case 0:
                PopBloodGlucose.onLeftSelected(this.popup, selected);
                break;
            case 1:
                PopBloodGlucose.onRightSelected(this.popup, selected);
                break;
            default:
                PopBloodGlucose.onCenterSelected(this.popup, selected);
                break;
        }
    }
}
