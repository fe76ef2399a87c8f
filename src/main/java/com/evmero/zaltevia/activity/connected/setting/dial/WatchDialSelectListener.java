/*
 * Serves the dial settings screen in two roles. As a wheel listener it writes the picked time
 * position (selector type 0) or upper element (any other type) into the shared activity, records
 * whether the value changed, and redraws the preview. As a battery listener it decides whether a
 * dial transfer may go ahead. All state lives on the activity, so each preview redraw reads the
 * values that were just written.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import app.dial.callback.FileSystemInitListener;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class WatchDialSelectListener
        implements OnItemSelectedListener, BatteryReadManager.OnBatteryReadListener {

    public final WatchDialSettingActivity activity;
    /**
     * 0 selects time-position handling; any other value is treated as the upper-element wheel.
     */
    public final int selectorType;


    public WatchDialSelectListener(final WatchDialSettingActivity activity, int type) {
        this.selectorType = type;
        this.activity = activity;
    }


    @Override
    public final void onBatteryLevelRead(BatteryReadManager.BatteryBean bean) {
        final WatchDialSettingActivity activity = this.activity;
        Logger.t("-表盘功能-").e("-readBattery-: | " + bean);
        // Low battery cancels the transfer: it clears the transferring state, closes the progress
        // popup and resets it to 0 so the next run starts from empty.
        if (bean.isLowPower()) {
            activity.showLowBatteryTip();
            activity.setTransferring(false);
            activity.progressPopup.dismiss();
            activity.progressPopup.updateProgress(0);
        } else {
            Logger.t("-表盘功能-").e("-readBattery-: ===================>>>>> | " + bean);
            // The JL FAT file system must be ready before sending. When it is not, initialisation
            // is started with a listener bound to the activity instead of sending now.
            if (!JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
                JLWatchFaceManager.getInstance().checkJLSDKAndInit(new FileSystemInitListener(activity));
            } else {
                activity.startDialTransfer();
            }
        }
    }

    @Override
    public final void onSelect(String s) {
        final WatchDialSettingActivity activity = this.activity;
        switch (selectorType) {
            case 0: {
                UIGravity timePosition;
                activity.civTimePosition.setTextRight(s);
                // Labels are compared with the activity's own position strings. For example,
                // picking mStrCenter gives CENTER_CENTER, and a label that matches none of the
                // seven falls back to LEFT_TOP.
                if (s.equals(activity.mStrUp)) {
                    timePosition = UIGravity.CENTER_TOP;
                } else if (s.equals(activity.mStrCenter)) {
                    timePosition = UIGravity.CENTER_CENTER;
                } else if (s.equals(activity.mStrDown)) {
                    timePosition = UIGravity.CENTER_BOTTOM;
                } else if (s.equals(activity.mStrLeftTop)) {
                    timePosition = UIGravity.LEFT_TOP;
                } else if (s.equals(activity.mStrRightTop)) {
                    timePosition = UIGravity.RIGHT_TOP;
                } else if (s.equals(activity.mStrLeftDown)) {
                    timePosition = UIGravity.LEFT_BOTTOM;
                } else if (s.equals(activity.mStrRightDown)) {
                    timePosition = UIGravity.RIGHT_BOTTOM;
                } else {
                    timePosition = UIGravity.LEFT_TOP;
                }
                // The changed flag compares against the value held just before this pick, so
                // choosing the same label a second time sets it back to false.
                if (activity.timePosition == timePosition) {
                    activity.isChangedTimePosition = false;
                } else {
                    activity.timePosition = timePosition;
                    activity.isChangedTimePosition = true;
                }
                activity.watchFaceFragment.updateGravityLayout(activity.timePosition,activity.timeUpType,activity.timeDownType,activity.uiColor);
            }
            break;
            default: {
                // Same rule as the position branch: the flag is true only when the mapped type
                // differs from the current timeUpType.
                final UIType uiType = activity.getUITypeByLabel(s);
                activity.civTimeUp.setTextRight(s);
                if (uiType == activity.timeUpType) {
                    activity.isChangedTimeUpElement = false;
                } else {
                    activity.timeUpType = uiType;
                    activity.isChangedTimeUpElement = true;
                }
                activity.watchFaceFragment.updateGravityLayout(activity.timePosition,activity.timeUpType,activity.timeDownType,activity.uiColor);
            }
            break;
        }
    }
}
