/*
 * Forwards a wheel selection in a TemporaryGameTimeSettingPop to the hour handler when the
 * selector is 0 and to the minute handler otherwise, so each wheel gets its own instance.
 */
package com.evmero.zaltevia.view;

import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class TemporaryGameTimeSelectListener implements OnItemSelectedListener {
    public final int layoutResId;
    public final TemporaryGameTimeSettingPop popup;

    public TemporaryGameTimeSelectListener(TemporaryGameTimeSettingPop popup, int layoutResId) {
        this.layoutResId = layoutResId;

        this.popup = popup;
    }

    @Override
    public final void onSelect(String selected) {
        // The selected string is handed over as received, with no parsing here.
        switch (layoutResId) {
            case 0:
                TemporaryGameTimeSettingPop.onHourSelected(this.popup, selected);
                break;
            default:
                TemporaryGameTimeSettingPop.onMinuteSelected(this.popup, selected);
                break;
        }

    }
}
