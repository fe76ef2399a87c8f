/*
 * Handles the read and write callbacks of the three-meal blood glucose calibration from
 * BloodGlucoseHandler on behalf of DeviceFragment. A read stores the on/off switch in preferences
 * and the breakfast, lunch and dinner MealInfo in DeviceFragment's static fields. A successful
 * write posts a UI action, and a failed write shows a toast. Every callback dismisses
 * DeviceFragment's loading dialog.
 */
package com.evmero.zaltevia.activity.fragment;

import android.widget.Toast;

import app.scan.UiActionRunnable;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.modle.MealInfo;
import com.evmero.zaltevia.util.SpUtil;

public final class BloodGlucoseCalibrationListener implements
    BloodGlucoseHandler.SixBloodGlucoseCalibrationListener {
  public final DeviceFragment deviceFragment;

  public BloodGlucoseCalibrationListener(DeviceFragment fragment) {
    this.deviceFragment = fragment;
  }

  @Override
  public final void onReadSuccess(boolean isOpen, MealInfo breakfastInfo, MealInfo lunchInfo, MealInfo dinnerInfo) {
    SpUtil.saveBoolean(deviceFragment.mContext, "blood_glucose_multiple_adjusting_switch", isOpen);
    // These static fields are shared by every DeviceFragment instance. They stay set until the
    // next successful read replaces them.
    DeviceFragment.breakfastInfo = breakfastInfo;
    DeviceFragment.lunchInfo = lunchInfo;
    DeviceFragment.dinnerInfo = dinnerInfo;
    Logger.t("-DeviceFragment-").d("读取成功===> 是否打开:" + isOpen);
    Logger.t("-DeviceFragment-").d("读取成功===> 早餐:" + breakfastInfo.toString());
    Logger.t("-DeviceFragment-").d("读取成功===> 午餐:" + lunchInfo.toString());
    Logger.t("-DeviceFragment-").d("读取成功===> 晚餐:" + dinnerInfo.toString());
    deviceFragment.dismissLoadingDialog();
  }

  @Override
  public final void onReadFailed() {
    deviceFragment.dismissLoadingDialog();
  }

  @Override
  public final void onSettingSuccess(boolean isOpen, MealInfo breakfastInfo, MealInfo lunchInfo, MealInfo dinnerInfo) {
    // Posts UiActionRunnable with action 3 and this listener to the UI thread. It then logs the
    // static meal fields set by the last read, not the values passed to this callback.
    VideoFramesManager.runOnUiThread(new UiActionRunnable(3, this));
    Logger.t("-DeviceFragment-").d("设置成功==1=> 是否打开:" + isOpen);
    Logger.t("-DeviceFragment-").d("设置成功=1==> 早餐:" + DeviceFragment.breakfastInfo.toString());
    Logger.t("-DeviceFragment-").d("设置成功=1==> 午餐:" + DeviceFragment.lunchInfo.toString());
    Logger.t("-DeviceFragment-").d("设置成功=1==> 晚餐:" + DeviceFragment.dinnerInfo.toString());
    deviceFragment.dismissLoadingDialog();
  }

  @Override
  public final void onSettingFailed() {
    Toast.makeText(deviceFragment.mContext,
        R.string.command_setting_fail, Toast.LENGTH_SHORT).show();
    deviceFragment.dismissLoadingDialog();
  }
}
