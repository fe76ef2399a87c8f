/*
 * Forwards debounced clicks on the weather screen's check-update button to
 * WeatherSettingActivity.onItemInfoImageViewClick, passing the clicked view so the handler can
 * tell which item fired.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CheckUpdateClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public CheckUpdateClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onItemInfoImageViewClick(view);
    }
}
