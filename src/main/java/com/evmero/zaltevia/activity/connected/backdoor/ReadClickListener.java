/*
 * Debounced click listener: a click runs LowPowerSettingActivity.readLowPower with the clicked
 * view. The DebouncingOnClickListener base class drops repeat clicks in quick succession.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReadClickListener extends DebouncingOnClickListener {
    public final LowPowerSettingActivity target;

    public ReadClickListener(LowPowerSettingActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.readLowPower(view);
    }
}
