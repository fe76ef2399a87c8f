/*
 * Passes debounced clicks from the location-permission info icon to
 * WeatherSettingActivity.onItemInfoImageViewClick, handing over the view so the shared handler can
 * identify its source.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LocationPermissionInfoClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public LocationPermissionInfoClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onItemInfoImageViewClick(view);
    }
}
