/*
 * Forwards debounced clicks on the weather_read view to WeatherSettingActivity.WeatherRead,
 * without telling the activity which view was clicked.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeatherReadClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public WeatherReadClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.WeatherRead();
    }
}
