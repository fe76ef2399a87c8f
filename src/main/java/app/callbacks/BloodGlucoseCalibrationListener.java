/*
 * Receives calibration results from BloodGlucoseHandler for the glucose detect screen, and only
 * the read-success callback acts on them. When breakfast, lunch and dinner all report
 * isAllNotSetting, it marks calibrationNotSet on the activity and shows the tips dialog if
 * tipsState is 1. Setting results and both failure callbacks are ignored.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.BloodGlucoseDetectActivity;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.modle.MealInfo;

/**
 * 血糖校准状态监听：三餐均未设置时记录状态，必要时弹出提示对话框。
 */
public final class BloodGlucoseCalibrationListener implements BloodGlucoseHandler.SixBloodGlucoseCalibrationListener {
    private final BloodGlucoseDetectActivity activity;

    public BloodGlucoseCalibrationListener(BloodGlucoseDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettingSuccess(boolean is2Auto, MealInfo breakfastInfo, MealInfo luchInfo, MealInfo dinnerInfo) {
    }

    @Override
    public final void onReadSuccess(boolean is2Auto, MealInfo breakfastInfo, MealInfo luchInfo, MealInfo dinnerInfo) {
        // If any one meal has a setting, nothing changes, and this listener never resets
        // calibrationNotSet to false.
        if (breakfastInfo.isAllNotSetting() && luchInfo.isAllNotSetting() && dinnerInfo.isAllNotSetting()) {
            activity.calibrationNotSet = true;
            if (activity.tipsState == 1) {
                activity.tipsDialog.show();
            }
        }
    }

    @Override
    public final void onSettingFailed() {
    }

    @Override
    public final void onReadFailed() {
    }
}
