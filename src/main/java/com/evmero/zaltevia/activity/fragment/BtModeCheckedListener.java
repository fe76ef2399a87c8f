/*
 * Radio-group listener that writes the chosen Bluetooth connection mode into the static
 * BtConnectConfig.connectMode.
 */
package com.evmero.zaltevia.activity.fragment;

import android.widget.RadioGroup;

import btconfig.BtConnectConfig;

import com.evmero.zaltevia.R;

public final class BtModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    // 0: auto, 1: BR/EDR, 2: LE
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A checked id outside these three buttons leaves connectMode unchanged. The field is
        // static, so every reader of BtConnectConfig sees the latest choice.
        if (checkedId == R.id.rbAuto) {
            BtConnectConfig.connectMode = 0;
        } else if (checkedId == R.id.rbBREDR) {
            BtConnectConfig.connectMode = 1;
        } else if (checkedId == R.id.rbLE) {
            BtConnectConfig.connectMode = 2;
        }
    }
}
