/*
 * Switches ScreenLightActivity between automatic and manual brightness when the toggle is clicked.
 * When checked, it hides the manual controls and sends a fixed ScreenData to the device through a
 * new ScreenLightHanlder. When unchecked, it reloads the saved level from preferences, shows the
 * controls, moves the seek bar to match and applies that level.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.ScreenLightHanlder;
import com.evmero.zaltevia.modle.ScreenData;
import com.evmero.zaltevia.util.SpUtil;

/**
 * 调亮度开关监听器
 */
public final class ScreenLightToggleListener implements View.OnClickListener {
    public final ScreenLightActivity activity;
    
    public ScreenLightToggleListener(ScreenLightActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.isSettingByAutoScreen = true;
        if (activity.mToggleScreenLight.isChecked()) {
            activity.mSettingLayout.setVisibility(View.GONE);
            Logger.t("ScreenLightActivity").e("isSettingByAutoScreen=" + activity.isSettingByAutoScreen);
            ScreenData screen = new ScreenData(22, 0, 8, 0, 2, 4, 1);
            ScreenLightHanlder hanlder = new ScreenLightHanlder(activity.context);
            hanlder.settingScreenLight(screen);
        } else {
            // 手动设置的值
            Logger.t("ScreenLightActivity").e("上次的默认值:" + activity.screenLevel);
            // Falls back to level 4 when nothing has been saved under screenlight_level.
            activity.screenLevel = SpUtil.getInt(activity.context, "screenlight_level", 4);
            activity.mSettingLayout.setVisibility(View.VISIBLE);
            // The seek bar moves in steps of 10, with level 1 at 0, so level 4 maps to 4 × 10 − 10
            // = 30.
            activity.mSeekBar.setProgress(activity.screenLevel * 10 - 10);
            activity.applyScreenLevel(activity.screenLevel);
        }
    }
}
