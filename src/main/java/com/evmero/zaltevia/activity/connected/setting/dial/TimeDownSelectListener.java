/*
 * Handles a pick from the lower-element wheel: it maps the label to a UIType on the activity,
 * shows the label in its row, and redraws the preview with the activity's current position,
 * elements and colour.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class TimeDownSelectListener implements OnItemSelectedListener {
    public final WatchDialSettingActivity activity;

    public TimeDownSelectListener(final WatchDialSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String s) {
        activity.timeDownType = activity.getUITypeByLabel(s);
        activity.civTimeDown.setTextRight(s);
        activity.watchFaceFragment.updateGravityLayout(activity.timePosition,activity.timeUpType,activity.timeDownType,activity.uiColor);
    }
}
