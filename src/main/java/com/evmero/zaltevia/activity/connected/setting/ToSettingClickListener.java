/*
 * Routes debounced clicks on the go-to-settings view to WeatherSettingActivity.toSetting; the
 * clicked view itself is not passed along.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ToSettingClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public ToSettingClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.toSetting();
    }
}
