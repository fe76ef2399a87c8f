/*
 * Passes debounced clicks on the start button to phone_find_device_start on the activity given at
 * construction.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StartClickListener extends DebouncingOnClickListener {

    public final PhoneFindDeviceActivity activity;

    public StartClickListener(PhoneFindDeviceActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.phone_find_device_start();
    }
}
