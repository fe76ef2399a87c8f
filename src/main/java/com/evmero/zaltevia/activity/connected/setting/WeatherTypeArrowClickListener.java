/*
 * Routes debounced clicks on the weather type arrow to WeatherSettingActivity.selectWeatherType,
 * the same action that the weather type text triggers.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeatherTypeArrowClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public WeatherTypeArrowClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.selectWeatherType();
    }
}
