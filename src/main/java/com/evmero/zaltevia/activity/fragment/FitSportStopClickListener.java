/*
 * Confirm handler for stopping a workout. It sends the sport mode command with the start flag
 * false and sport type 0.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

/**
 * 运动停止确认监听器
 * 用于处理用户确认停止运动的事件
 */
public final class FitSportStopClickListener implements DialogInterface.OnClickListener {

    public final FitSportFragment fitSportFragment;

    public FitSportStopClickListener(FitSportFragment fitSportFragment) {
        this.fitSportFragment = fitSportFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 用户确认停止运动
        FitSportFragment.sendSportModeCmd(fitSportFragment, false, (byte) 0);
    }
}
