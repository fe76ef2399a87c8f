/*
 * Listens for the result of reading the blood glucose multiple-calibration settings. On a
 * successful read it stores the on/off switch, logs the three meal entries and unregisters itself
 * from the BloodGlucoseHandler singleton, so it acts on one successful read only. Failed reads and
 * setting results are ignored and do not unregister it.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.modle.MealInfo;
import com.evmero.zaltevia.util.SpUtil;

public final class BloodGlucoseCalibrationCallback implements BloodGlucoseHandler.SixBloodGlucoseCalibrationListener {

    public final MainActivity activity;

    public BloodGlucoseCalibrationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadSuccess(boolean b, MealInfo breakfast, MealInfo lunch, MealInfo dinner) {
        //读取成功保存
        SpUtil.saveBoolean(activity.activity, "blood_glucose_multiple_adjusting_switch", b);
        Logger.t("MainActivity").d("读取成功===> 是否打开:" + b);
        // Each MealInfo is dereferenced for toString, so a null meal throws before the listener is
        // removed.
        Logger.t("MainActivity").d("读取成功===> 早餐:" + breakfast.toString());
        Logger.t("MainActivity").d("读取成功===> 午餐:" + lunch.toString());
        Logger.t("MainActivity").d("读取成功===> 晚餐:" + dinner.toString());
        BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(null);
    }

    @Override
    public void onReadFailed() {
    }

    @Override
    public void onSettingSuccess(boolean b, MealInfo breakfast, MealInfo lunch, MealInfo dinner) {
    }

    @Override
    public void onSettingFailed() {
    }
}
