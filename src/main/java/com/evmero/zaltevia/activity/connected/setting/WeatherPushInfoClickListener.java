/*
 * Forwards debounced clicks from the weather push info icon to
 * WeatherSettingActivity.onItemInfoImageViewClick, passing the tapped view for the shared handler
 * to inspect.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeatherPushInfoClickListener extends DebouncingOnClickListener {
    public final WeatherSettingActivity activity;

    public WeatherPushInfoClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onItemInfoImageViewClick(view);
    }
}
