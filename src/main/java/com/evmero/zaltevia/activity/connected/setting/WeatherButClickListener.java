/*
 * Sends debounced clicks from the weather_but view to WeatherSettingActivity.WeatherSettingStatus,
 * the same method the status row's listener calls; the view is dropped.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeatherButClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public WeatherButClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.WeatherSettingStatus();
    }
}
