/*
 * Wheel listener and battery callback for the AI dial screen. A position of 0 marks the
 * time-position wheel and any other value the upper-element wheel. Each selection shows the label,
 * stores the new value with a changed flag, and passes position, types and colour to the dial
 * fragment's setGravityViews. The battery callback gates a picture dial transfer: low power stops
 * it with a tip, otherwise it either starts the transfer or hands a starter to the SDK init check.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import ai.callbacks.PrilaBexPicTransferListener;
import ai.callbacks.PrilaBexPicTransferStarter;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class PrilaBexSelectListener implements OnItemSelectedListener, BatteryReadManager.OnBatteryReadListener {
    public final int position;
    public final PrilaBexFragment fragment;

    public PrilaBexSelectListener(PrilaBexFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String selected) {
        switch (position) {
            case 0:
                final PrilaBexFragment activity = this.fragment;
                activity.civTimePosition.setTextRight(selected);
                UIGravity timePosition;
                // Labels are compared with the fragment's own position strings; an unmatched label
                // falls back to LEFT_TOP.
                if (selected.equals(activity.mStrUp)) {
                    timePosition = UIGravity.CENTER_TOP;
                } else if (selected.equals(activity.mStrCenter)) {
                    timePosition = UIGravity.CENTER_CENTER;
                } else if (selected.equals(activity.mStrDown)) {
                    timePosition = UIGravity.CENTER_BOTTOM;
                } else if (selected.equals(activity.mStrLeftTop)) {
                    timePosition = UIGravity.LEFT_TOP;
                } else if (selected.equals(activity.mStrRightTop)) {
                    timePosition = UIGravity.RIGHT_TOP;
                } else if (selected.equals(activity.mStrLeftDown)) {
                    timePosition = UIGravity.LEFT_BOTTOM;
                } else if (selected.equals(activity.mStrRightDown)) {
                    timePosition = UIGravity.RIGHT_BOTTOM;
                } else {
                    timePosition = UIGravity.LEFT_TOP;
                }
                // Picking the current position again clears the flag, so only a real move counts
                // as a change; the preview is redrawn either way.
                if (activity.timePosition == timePosition) {
                    activity.isTimePositionChanged = false;
                } else {
                    activity.timePosition = timePosition;
                    activity.isTimePositionChanged = true;
                }
                activity.dialFaceFragment.setGravityViews(activity.timePosition, activity.timeUpType, activity.timeDownType, activity.uiColor);
                break;

            default:
                final PrilaBexFragment fragment = this.fragment;
                UIType uiType = fragment.parseUIType(selected);
                fragment.civTimeUp.setTextRight(selected);
                // Same rule for the upper element: re-selecting the stored type sets
                // isTimeUpChanged to false.
                if (uiType == fragment.timeUpType) {
                    fragment.isTimeUpChanged = false;
                } else {
                    fragment.timeUpType = uiType;
                    fragment.isTimeUpChanged = true;
                }
                fragment.dialFaceFragment.setGravityViews(fragment.timePosition, fragment.timeUpType, fragment.timeDownType, fragment.uiColor);
                break;
        }
    }

    @Override
    public void onBatteryLevelRead(BatteryReadManager.BatteryBean battery) {
        final PrilaBexFragment activity = this.fragment;
        Logger.t("-AI功能-=表盘=").e("-readBattery-: | " + battery);
        // On low power the transfer state is cleared and the progress dialog is closed and reset
        // to 0 so the next attempt starts from zero.
        if (battery.isLowPower()) {
            activity.showLowPowerTip();
            activity.setTransferState(false);
            activity.progressDialog.dismiss();
            activity.progressDialog.updateProgress(0);
        } else {
            Logger.t("-AI功能-=表盘=").e("-readBattery-: ===================>>>>> | " + battery);
            boolean isInitSuccess = JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess();
            // The transfer starts only once the file system reports a successful init; otherwise
            // checkJLSDKAndInit receives a starter bound to this fragment.
            if (isInitSuccess) {
                activity.setTransferState(true);
                // The listener is registered before transferPicDial so progress and results from
                // the start reach the fragment.
                JLWatchFaceManager.getInstance().setJLTransferPicDialListener(new PrilaBexPicTransferListener(activity));
                JLWatchFaceManager.getInstance().transferPicDial();
            } else {
                JLWatchFaceManager.getInstance().checkJLSDKAndInit(new PrilaBexPicTransferStarter(activity));
            }
        }
    }
}
