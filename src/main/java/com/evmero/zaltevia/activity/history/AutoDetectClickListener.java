/*
 * Handles taps on the blood composition auto-detect toggle. When a device is connected and the
 * stored glucose-capability flag is set, it sends the toggle's current checked state through
 * BloodCompositionHandler, opens the loading dialog and shows a success message. Otherwise it
 * unchecks the toggle and shows why.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.BloodCompositionHandler;
import com.evmero.zaltevia.util.AppSPUtil;

public final class AutoDetectClickListener implements android.view.View.OnClickListener {
    public final BloodCompositionHistoryActivity activity;

    public AutoDetectClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int defaultIndex = BloodCompositionHistoryActivity.DEFAULT_INDEX;
        BloodCompositionHistoryActivity act = this.activity;
        Logger.t("BloodCompositionHistoryActivity").e("-onClick-: | ");
        if (ZalteViaApplication.isConnected()) {
            if (AppSPUtil.isHaveBloodGlucoseFunction()) {
                BloodCompositionHandler bandHandler = BloodCompositionHandler.Companion.getInstance();
                // Sends whatever checked state the toggle holds at the moment the click is
                // handled.
                boolean checked = act.tbAutoDetect.isChecked();
                bandHandler.changeBloodCompositionAutoDetectSwitch(checked);
                // The dialog opens with empty text, and the success message follows at once,
                // without waiting for any reply from the device.
                act.mLoadingDialog.show("");
                act.showMsg(R.string.command_setting_success);
            } else {
                act.showMsg(R.string.unsupport_function);
                act.tbAutoDetect.setChecked(false);
            }
        } else {
            act.tbAutoDetect.setChecked(false);
            act.showMsg(R.string.command_ble_disconnect_toast);
        }
    }
}
