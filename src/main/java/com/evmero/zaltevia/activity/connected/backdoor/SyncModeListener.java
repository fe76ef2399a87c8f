/*
 * Maps three radio buttons onto two static switches in SynDataCompleteManager: rbOld turns both
 * off, rbNew1 turns on only IS_SYN_DATA_COMPLETE_SWITCH_OPEN, and rbNew2 turns on both.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.widget.RadioGroup;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.SynDataCompleteManager;

public final class SyncModeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {

        // Each check matches only its own button, so any other id leaves both flags as they were.
        if (id == R.id.rbOld) {
            SynDataCompleteManager.IS_SYN_DATA_COMPLETE_SWITCH_OPEN = false;
            SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI = false;
        }

        if (id == R.id.rbNew1) {
            SynDataCompleteManager.IS_SYN_DATA_COMPLETE_SWITCH_OPEN = true;
            SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI = false;
        }

        if (id == R.id.rbNew2) {
            SynDataCompleteManager.IS_SYN_DATA_COMPLETE_SWITCH_OPEN = true;
            SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI = true;
        }
    }
}
