/*
 * Click listener for the device tab that uses ButterKnife's debouncing base to drop rapid repeat
 * clicks and forwards the rest to MainActivity.onTabClick.
 */
package com.evmero.zaltevia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeviceTabClickListener extends DebouncingOnClickListener {
    public final MainActivity activity;

    public DeviceTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        this.activity.onTabClick(v);
    }
}
