/*
 * Lets one listener type stand in for two callbacks: the constructor fixes refuseId and target,
 * and each refusal dispatches on refuseId.
 */
package com.evmero.zaltevia.ble;

import com.evmero.zaltevia.util.BluetoothUtil;

/**
 * Reacts to a refused Bluetooth scan permission; refuseId selects the handler for the given target.
 */
public final class PermissionRefuseHandler implements BluetoothUtil.OnBluetoothScanPermissionRefuseListener {
    public final int refuseId;
    public final Object target;

    public PermissionRefuseHandler(int refuseId, Object target) {
        this.refuseId = refuseId;
        this.target = target;
    }

    @Override
    public final void onBluetoothScanPermissionRefuse() {
        // Id 0 expects a BleScanActivity$15 target and any other id expects a BleScanActivity; a
        // mismatched target throws ClassCastException.
        switch (refuseId) {
            case 0:
                BleScanActivity$15.showOpenBluetoothPermissionTip((BleScanActivity$15) target);
                break;
            default:
                BleScanActivity.postDelayedBluetoothScan((BleScanActivity) target);
                break;
        }
    }
}
