/*
 * Posts one battery-check result to the transfer listener reached through the check listener's
 * outer manager.
 */
package watchface.transfer;

import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;

public final class BatteryListenerRunnable implements Runnable {

    public final int action;
    public final WatchFaceTransferManager.BatteryCheckListener listener;

    public BatteryListenerRunnable(WatchFaceTransferManager.BatteryCheckListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only 0 is special: action 0 calls onLowBattery, and 1, -1 or any other value calls
        // onBatteryEnough.
        switch (action) {
            case 0:
                listener.outer.transferListener.onLowBattery();
                break;
            default:
                listener.outer.transferListener.onBatteryEnough();
                break;
        }
    }
}
