/*
 * Shows a short toast on the given GuideScanListActivity when the Bluetooth scan permission is
 * refused.
 */
package app.scan;

import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.ToastUtils;

public final class BluetoothRefuseListener implements BluetoothUtil.OnBluetoothScanPermissionRefuseListener {

    /**
     * Picks the switch branch in onBluetoothScanPermissionRefuse, but both branches show the same
     * toast, so any value gives the same result.
     */
    public final int type;
    public final GuideScanListActivity activity;

    public BluetoothRefuseListener(GuideScanListActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onBluetoothScanPermissionRefuse() {
        switch (type) {
            case 0:
                ToastUtils.show(activity, "Bluetooth is close");
                return;
            default:
                ToastUtils.show(activity, "Bluetooth is close");
                return;
        }
    }
}
