/*
 * Relays a wheel selection in a TimeSettingPop to the handler for its column: selector 0 calls
 * onHourValueChanged, 1 calls onCenterValueChanged and any other value calls onRightValueChanged,
 * each with the popup and the selected string.
 */
package com.evmero.zaltevia.view;

import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class TimeSettingSelectListener implements OnItemSelectedListener {

    public final int layoutResId;
    public final TimeSettingPop popup;

    public TimeSettingSelectListener(TimeSettingPop popup, int layoutResId) {
        this.layoutResId = layoutResId;

        this.popup = popup;
    }

    @Override
    public final void onSelect(String selected) {
        // One instance is built per wheel; sharing an instance would send every wheel's value to
        // the same column.
        switch (layoutResId) {
            case 0:
                TimeSettingPop.onHourValueChanged(this.popup, selected);
                break;
            case 1:
                TimeSettingPop.onCenterValueChanged(this.popup, selected);
                break;
            default:
                TimeSettingPop.onRightValueChanged(this.popup, selected);
                break;
        }

    }
}
