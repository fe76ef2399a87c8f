/*
 * Hands debounced clicks on the location-permission state text to
 * WeatherSettingActivity.onItemInfoImageViewClick, the handler the info icons also use, along with
 * the tapped view.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LocationStateClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public LocationStateClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onItemInfoImageViewClick(view);
    }
}
