/*
 * Debounced click listener: a click runs LowPowerSettingActivity.settingLowPower, which sends the
 * current values with state 1. The base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingOpenClickListener extends DebouncingOnClickListener {
    public final LowPowerSettingActivity target;

    public SettingOpenClickListener(LowPowerSettingActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.settingLowPower(view);
    }
}
