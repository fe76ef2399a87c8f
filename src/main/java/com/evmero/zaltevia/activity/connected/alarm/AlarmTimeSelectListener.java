package com.evmero.zaltevia.activity.connected.alarm;

import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

/**
 * Keeps the multi alarm editor's picked value: part 0 the hour (12- and 24-hour wheels), 1 the
 * minute, 2 AM/PM.
 */
public final class AlarmTimeSelectListener implements OnItemSelectedListener {
    public final MultiAlarmSettingActivity activity;
    public final int part;

    public AlarmTimeSelectListener(MultiAlarmSettingActivity activity, int part) {
        this.activity = activity;
        this.part = part;
    }

    @Override
    public void onSelect(String text) {
        if (part == 0) {
            activity.hourText = text;
        } else if (part == 1) {
            activity.minuteText = text;
        } else {
            activity.amPm = text;
        }
    }
}
