/*
 * Passes debounced clicks from the weather update info icon to
 * WeatherSettingActivity.onItemInfoImageViewClick, together with the clicked view so the shared
 * handler knows the source.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeatherUpdateInfoClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public WeatherUpdateInfoClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onItemInfoImageViewClick(view);
    }
}
