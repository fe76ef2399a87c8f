/*
 * Takes the value picked in a popup for one of three sport targets, chosen by mode: 0 for steps, 1
 * for distance, any other value for calories. Each branch stores the number on the activity and
 * shows it with its unit; nothing is saved or sent here.
 */
package com.evmero.zaltevia.activity.setting;

import com.orhanobut.logger.Logger;

import callback.OnPopClickCallback;

public final class SportTargetValueCallback implements OnPopClickCallback {
    public final int mode;
    public final SportTargetSettingActivity activity;

    public SportTargetValueCallback(SportTargetSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPopClick(String[] values) {
        switch (mode) {
            case 0:
                // values[0] must be a plain integer string; anything else throws
                // NumberFormatException.
                activity.targetStep = Integer.parseInt(values[0]);
                activity.tvStepValue.setText(values[0] + activity.unitStep);
                Logger.t("-SportTargetSettingActivity-").e("步数：" + activity.targetStep + "\n 距离：" + activity.targetDistance + "公里\n 卡路里：" + activity.targetCalories + "千卡");
                break;
            case 1:
                // Distance comes from the popup's index, not its text, in 0.5 steps from 0.5.
                // Index 0 gives 0.5 and index 5 gives 0.5*5+0.5 = 3.0, whether the label shows
                // miles or kilometres.
                float distance = 0.5F * activity.distancePopup.getSelectIndex() + 0.5F;
                activity.targetDistance = distance;
                activity.tvDistanceValue.setText(String.valueOf(values[0]) + (activity.formatInch ? activity.unitMile : activity.unitKM));
                Logger.t("-SportTargetSettingActivity-").e("步数：" + activity.targetDistance + "\n 距离：" + activity.targetDistance + "公里 \n 卡路里：" + activity.targetCalories + "千卡");
                break;
            default:
                activity.targetCalories = Integer.parseInt(values[0]);
                activity.tvCaloriesValue.setText(values[0] + activity.unitKCal);
                Logger.t("-SportTargetSettingActivity-").e("步数：" + activity.targetDistance + "\n 距离：" + activity.targetDistance + "公里\n 卡路里：" + activity.targetCalories + "千卡");
                break;
        }
    }
}
