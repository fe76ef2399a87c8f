/*
 * Handles a click on one preset entry of the blood glucose private setting screen: it refreshes
 * the screen, loads that entry's default time into the popup's wheel views, then closes the
 * warning dialog.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

public final class BloodGlucoseLoopClickListener implements View.OnClickListener {

    public final BloodGlucosePrivateSettingActivity activity;
    public final int position;

    public BloodGlucoseLoopClickListener(BloodGlucosePrivateSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BloodGlucosePrivateSettingActivity a = activity;
        a.refreshOnUiThread();
        String[] times = a.getDefaultTimeByIndex(position);
        // The 24-hour clock uses wheel type 1 and the 12-hour clock type 2. Only the 12-hour type
        // reads times[2], so the array needs a third item there.
        a.bloodGlucosePopup.initLoopViewByType(a.is24HourFormat ? 1 : 2,
                times[0],
                times[1],
                a.is24HourFormat ? "" : times[2]);
        a.warningDialog.disMissDialog();
    }
}
