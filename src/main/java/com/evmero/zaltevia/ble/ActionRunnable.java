/*
 * Wraps one of five calls in a Runnable so it can be posted or run later; run() switches on
 * actionId and casts target to the type that call needs.
 */
package com.evmero.zaltevia.ble;

import android.content.ContextWrapper;

/**
 * Runs one of several deferred actions on a BleScanActivity or BluetoothService, chosen by actionId.
 */
public final class ActionRunnable implements Runnable {
    public final int actionId;
    public final ContextWrapper target;

    public ActionRunnable(ContextWrapper target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Ids 0 to 3 call into BleScanActivity. Every other id, negatives included, falls to
        // default and calls BluetoothService.sortAddress, so target must match the id or the cast
        // throws ClassCastException.
        switch (actionId) {
            case 0:
                BleScanActivity.sortAndRefreshBleList((BleScanActivity) target);
                break;
            case 1:
                BleScanActivity.showConnectingDialog((BleScanActivity) target);
                break;
            case 2:
                BleScanActivity.sendConnectTimeoutMessage((BleScanActivity) target);
                break;
            case 3:
                BleScanActivity.showBluetoothScanDialog((BleScanActivity) target);
                break;
            default:
                BluetoothService.sortAddress((BluetoothService) target);
                break;
        }
    }
}
