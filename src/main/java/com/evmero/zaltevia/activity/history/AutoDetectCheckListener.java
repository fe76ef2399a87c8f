/*
 * Handles the auto-detect switch on four history screens. The pageType fixed at construction picks
 * the branch, and that branch casts the stored activity to the screen class it expects. Pages 0, 1
 * and the default page only log the new state. When no device is connected, they turn the switch
 * back off and show the disconnect message. Page 2 also checks a stored capability flag; when
 * connected and supported, it sends the new state through BloodGlucoseHandler and reports success.
 */
package com.evmero.zaltevia.activity.history;

import android.widget.CompoundButton;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.util.AppSPUtil;

public final class AutoDetectCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged: 0, 1 and 2 have their own cases, and any other value
     * falls to the pressure history case.
     */
    public final int pageType;
    /**
     * Must be an instance of the class that the pageType branch casts to, or the cast throws
     * ClassCastException.
     */
    public final BaseActivity activity;

    public AutoDetectCheckListener(BaseActivity activity, int pageType) {
        this.pageType = pageType;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (pageType){
            case 0:{
                //血液成分界面
                BloodCompositionHistoryActivity act= (BloodCompositionHistoryActivity) activity;
                int defaultIndex= BloodCompositionHistoryActivity.DEFAULT_INDEX;

                Logger.t("BloodCompositionHistoryActivity").e(app.logging.StringFormatter.concat("-setOnCheckedChangeListener-: | ", isChecked));
                // If the switch was on, turning it back off calls this listener again with
                // isChecked false, so the connection check runs once more for that call.
                if (!ZalteViaApplication.isConnected()) {
                    act.tbAutoDetect.setChecked(false);
                    act.showMsg(R.string.command_ble_disconnect_toast);
                }
                return;
            }
            case 1:{
                BloodGlucoseHistoryActivity act= (BloodGlucoseHistoryActivity) activity;
                int defaultFlag= BloodGlucoseHistoryActivity.DEFAULT_FLAG;
                Logger.t("BloodGlucoseHistoryActivity").e(app.logging.StringFormatter.concat("-setOnCheckedChangeListener-: | ", isChecked));
                if (!ZalteViaApplication.isConnected()) {
                    act.tbAutoDetect.setChecked(false);
                    act.showMsg(R.string.command_ble_disconnect_toast);
                }
                return;
            }
            case 2:{
                BloodGlucoseManualMeasurementHistoryActivity act= (BloodGlucoseManualMeasurementHistoryActivity) activity;
                int manualFlag= BloodGlucoseHistoryActivity.DEFAULT_FLAG;
                // Only this page acts on the new state. With no connection, the switch is reset
                // and nothing is sent to the device.
                if (ZalteViaApplication.isConnected()) {
                    if (AppSPUtil.isHaveBloodGlucoseFunction()) {
                        BloodGlucoseHandler
                                .getInstance()
                                .changeBloodGlucoseAutoDetectSwitch(isChecked);
                        act.showMsg(R.string.command_setting_success);
                    } else {
                        // Without the function, the switch is turned off after the message, so the
                        // device is not told to enable auto-detect on this path.
                        act.showMsg(R.string.unsupport_function);
                        act.tbAutoDetect.setChecked(false);
                    }
                } else {
                    act.tbAutoDetect.setChecked(false);
                    act.showMsg(R.string.command_ble_disconnect_toast);
                }
                return;
            }
            default:{
                //压力历史
                PressureHistoryActivity act= (PressureHistoryActivity) activity;
                int defaultValue= PressureHistoryActivity.DEFAULT_VALUE;
                Logger.t("-压力历史-").e(app.logging.StringFormatter.concat("-setOnCheckedChangeListener-: | ", isChecked));
                if (!ZalteViaApplication.isConnected()) {
                    act.tbAutoDetect.setChecked(false);
                    act.showMsg(R.string.command_ble_disconnect_toast);
                }
            }
        }
    }
}
