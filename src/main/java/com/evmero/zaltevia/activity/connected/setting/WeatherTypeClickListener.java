/*
 * Calls WeatherSettingActivity.selectWeatherType on each debounced click of the weather type text,
 * an action it shares with the type arrow's listener.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeatherTypeClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public WeatherTypeClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.selectWeatherType();
    }
}
