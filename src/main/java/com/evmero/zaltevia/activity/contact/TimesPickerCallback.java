/*
 * Popup callback that parses the first selected value into the screen's callTimes and updates its
 * label; nothing is sent or stored until save.
 */
package com.evmero.zaltevia.activity.contact;

import com.evmero.zaltevia.R;

import callback.OnPopClickCallback;

public final class TimesPickerCallback implements OnPopClickCallback {
    public final ContactSOSSettingActivity activity;

    public TimesPickerCallback(final ContactSOSSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPopClick(final String[] array) {
        // An empty or non-numeric first entry throws NumberFormatException.
        final int value = Integer.parseInt(array[0]);
        activity.callTimes = value;
        activity.tvCount.setText(String.format(activity.getString(R.string.ai_some_times), activity.callTimes + ""));
    }
}
