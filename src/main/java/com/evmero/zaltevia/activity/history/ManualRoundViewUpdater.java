/*
 * Builds six round progress gauges (breath breaks, SpO2, breath, low SpO2, heart and sleep) from
 * averages, counts, limit arrays and colors stored on the manual-measurement history activity. It
 * only reads those fields, so it must run after they are filled, and on the UI thread because it
 * sets views.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.view.RoundObject;

/**
 * @描述 根据手动测量结果设置各个圆角进度视图
 */
public final class ManualRoundViewUpdater implements Runnable {

    public final AnalysisManualMeasurementHistoryActivity activity;

    public ManualRoundViewUpdater(AnalysisManualMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.t("AnalysisManualMeasurementHistoryActivity").i("mBreathBreakValue：" + activity.breathBreakCount);
        // Each RoundObject takes the value, 0, a fixed upper number (20, 99, 40, 100, 60 and 50
        // for the six gauges in order), its limits array, the shared background color and the
        // gauge's start, end and top-text colors.
        RoundObject roundObjectBreath = new RoundObject(activity.breathBreakCount, 0, 20, activity.breathBreakLimits,
                activity.mRoundbgColor, activity.mStartColorBreath, activity.mEndColorBreath, activity.mTopTextColorBreath);
        // setDrawTop is set before the RoundObject on each gauge.
        activity.mRoundRectViewBreath.setDrawTop(true);
        activity.mRoundRectViewBreath.setRoundObject(roundObjectBreath);
        RoundObject roundObjectSpo2h = new RoundObject(activity.spo2hAverage, 0, 99, activity.spo2hLimits,
                activity.mRoundbgColor, activity.mStartColorSpo2h, activity.mEndColorSpo2h, activity.mTopTextColorSpo2h);
        // Only the SpO2 gauge gets the "%" suffix.
        roundObjectSpo2h.setSpecailStr("%");
        activity.mRoundRectViewSpo2h.setDrawTop(true);
        activity.mRoundRectViewSpo2h.setRoundObject(roundObjectSpo2h);
        RoundObject roundObjectBreathLv = new RoundObject(activity.breathAverage, 0, 40, activity.breathLimits,
                activity.mRoundbgColor, activity.mStartColorBreathlv, activity.mEndColorBreathlv, activity.mTopTextColorBreathlv);
        activity.mRoundRectViewBreathlv.setDrawTop(true);
        activity.mRoundRectViewBreathlv.setRoundObject(roundObjectBreathLv);
        RoundObject roundObjectLowSpo2h = new RoundObject(activity.lowSpo2hAverage, 0, 100, activity.lowSpo2hLimits,
                activity.mRoundbgColor, activity.mStartColorLowsp, activity.mEndColorLowsp, activity.mTopTextColorLowsp);
        activity.mRoundRectViewLowsp.setDrawTop(true);
        activity.mRoundRectViewLowsp.setRoundObject(roundObjectLowSpo2h);
        RoundObject roundObjectHeart = new RoundObject(activity.heartAverage, 0, 60, activity.heartLimits,
                activity.mRoundbgColor, activity.mStartColorHeart, activity.mEndColorHeart, activity.mTopTextColorHeart);
        activity.mRoundRectViewHeart.setDrawTop(true);
        activity.mRoundRectViewHeart.setRoundObject(roundObjectHeart);
        RoundObject roundObjectSleep = new RoundObject(activity.sleepAverage, 0, 50, activity.sleepLimits,
                activity.mRoundbgColor, activity.mStartColorSleep, activity.mEndColorSleep, activity.mTopTextColorSleep);
        activity.mRoundRectViewSleep.setDrawTop(true);
        activity.mRoundRectViewSleep.setRoundObject(roundObjectSleep);
    }
}
