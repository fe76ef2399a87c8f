/*
 * Copies each wheel selection, as the raw string, into LowPowerSettingActivity's trunwristerValue
 * field, and nothing is sent or saved at selection time.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class PowerSettingTrunwristerListener implements OnItemSelectedListener {
    public final LowPowerSettingActivity activity;

    public PowerSettingTrunwristerListener(LowPowerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String value) {
        activity.trunwristerValue = value;
    }
}
