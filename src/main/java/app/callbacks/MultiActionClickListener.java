package app.callbacks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 对话框确定回调：action 为 0 时停止 FtgDetectActivity 的动图，
 * 否则由 DeviceFragment 广播手表复位指令。
 */
public final class MultiActionClickListener implements android.content.DialogInterface.OnClickListener {

    /** FtgDetectActivity */
    static final int ACTION_STOP_GIF = 0;

    /**
     * 0 selects the FtgDetectActivity branch. Any other value is treated as the DeviceFragment
     * branch.
     */
    public final int action;
    /**
     * The target must match the action: an FtgDetectActivity for 0 and a DeviceFragment otherwise.
     * A mismatch throws ClassCastException.
     */
    public final Object target;

    public MultiActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (action) {
            case ACTION_STOP_GIF:
                final com.evmero.zaltevia.activity.connected.detect.FtgDetectActivity ctx0 =
                        (com.evmero.zaltevia.activity.connected.detect.FtgDetectActivity) target;
                com.evmero.zaltevia.util.GlideGifManager.getInstance().stopPlayGif(ctx0);
                break;
            default:
                final com.evmero.zaltevia.activity.fragment.DeviceFragment ctx1 =
                        (com.evmero.zaltevia.activity.fragment.DeviceFragment) target;
                // 复位指令：20 字节，前 6 字节为命令头，其余为 0
                byte[] command = new byte[20];
                // Only bytes 0–5 are set. Bytes 6–19 stay zero from the array allocation.
                command[0]=(byte)0xFF; command[1]=0x55; command[2]=0x01; command[3]=0x73;
                command[4]=0x40; command[5]=0x00;
                Intent batterServerIntent = com.evmero.zaltevia.sql.SqlHelperFunctions.buildIntentWithExtras(
                        "bbc_batter_server", "ble_cmd", command, "ble_optinon", "手表复位");
                LocalBroadcastManager.getInstance(ctx1.context).sendBroadcast(batterServerIntent);
                // This runs 200 ms after the broadcast, on a Handler bound to the calling thread's
                // looper.
                new android.os.Handler().postDelayed(new butterknife.internal.a_2(12), 200);
                break;
        }
    }
}
