/*
 * Runs when the user confirms clearing data in a dialog. It deletes every stored multi-alarm and
 * multi-text-alarm row and empties the saved "PIC_DIAL_PATH". It then sends a clear command to the
 * device by local broadcast, drops unbound data through SqlHelperUtil, and schedules
 * ClearDataFinishRunnable 200 ms later.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.activeandroid.query.Delete;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class ClearDataClickListener implements DialogInterface.OnClickListener {
  public final DeviceFragment deviceFragment;

  public ClearDataClickListener(DeviceFragment fragment) {
    this.deviceFragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Delete clear = new Delete();
    clear.from(MultiAlarmBean.class).execute();
    Delete clear2 = new Delete();
    clear2.from(MultiTextAlarmBean.class).execute();
    SpUtil.saveString(deviceFragment.mContext, "PIC_DIAL_PATH", "");
    // Clear-data command header, rest of the packet stays zero
    byte[] clearBytes = new byte[20];
    clearBytes[0] = -15;
    clearBytes[1] = -128;
    // The intent is built from the service action name, the "ble_cmd" payload and the
    // "ble_optinon" label. LocalBroadcastManager delivers it only inside this app's process.
    Intent intent = SqlHelperFunctions
        .buildIntentWithExtras("bbc_batter_server", "ble_cmd", clearBytes,
            "ble_optinon", "清除数据");
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(deviceFragment.mContext).sendBroadcast(intent);
    SqlHelperUtil.clearAllUnBinder();
    // The Handler is bound to the looper of the thread running onClick.
    new Handler().postDelayed(new ClearDataFinishRunnable(), 200);
  }
}
