/*
 * Debounced click listener: a click runs LowPowerSettingActivity.settingLowPowerClose, which sends
 * the current values with state 2. The base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingCloseClickListener extends DebouncingOnClickListener {
    public final LowPowerSettingActivity target;

    public SettingCloseClickListener(LowPowerSettingActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.settingLowPowerClose(view);
    }
}
