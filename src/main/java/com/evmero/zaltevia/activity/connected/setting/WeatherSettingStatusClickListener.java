/*
 * Maps debounced clicks on the weather_seting_status view to
 * WeatherSettingActivity.WeatherSettingStatus, which weather_but's listener also calls; the view
 * argument is not forwarded.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeatherSettingStatusClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public WeatherSettingStatusClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.WeatherSettingStatus();
    }
}
