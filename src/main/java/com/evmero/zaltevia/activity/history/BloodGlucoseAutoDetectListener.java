/*
 * Handles a tap on the screen's auto-detect toggle and decides whether it may take effect. With no
 * device connected, it unchecks the toggle and shows a disconnect message. If the stored flag
 * reports blood glucose support, it sends the toggle's checked state to the device handler, then
 * shows a loading dialog and a success message. Otherwise it reports the function as unsupported
 * and unchecks the toggle.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.util.AppSPUtil;

/**
 * @explain 是否自动检测血糖
 */
public final class BloodGlucoseAutoDetectListener implements View.OnClickListener {
    public final BloodGlucoseHistoryActivity activity;

    public BloodGlucoseAutoDetectListener(BloodGlucoseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.t("BloodGlucoseHistoryActivity").e("-onClick-: | ");
        if (!ZalteViaApplication.isConnected()) {
            // Forcing the toggle off keeps it from showing a state that was never sent to the
            // device.
            activity.tbAutoDetect.setChecked(false);
            activity.showMsg(R.string.command_ble_disconnect_toast);
            return;
        }
        if (AppSPUtil.isHaveBloodGlucoseFunction()) {
            // The toggle's checked state at the moment of the tap becomes the new switch value.
            BloodGlucoseHandler.getInstance().changeBloodGlucoseAutoDetectSwitch(
                    activity.tbAutoDetect.isChecked()
            );
            activity.mLoadingDialog.show("");
            activity.showMsg(R.string.command_setting_success);
        } else {
            activity.showMsg(R.string.unsupport_function);
            activity.tbAutoDetect.setChecked(false);
        }
    }
}
