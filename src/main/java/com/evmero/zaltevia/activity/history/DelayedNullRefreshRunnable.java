/*
 * Puts the manual measurement history screen into its empty state. Each of the six status texts is
 * set to "--", and each of the six round rect views has top drawing turned off. Each view then
 * gets a new RoundObject built from 0, 0, a fixed per-view number (20, 99, 40, 100, 60 or 50), the
 * activity's limits array for that metric, the shared background color and that metric's start,
 * end and top text colors. All inputs are read from activity fields, and only view state is
 * changed.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.view.RoundObject;

public final class DelayedNullRefreshRunnable implements Runnable {
    public final AnalysisManualMeasurementHistoryActivity activity;


    public DelayedNullRefreshRunnable(AnalysisManualMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int DEFAULT_INT = AnalysisManualMeasurementHistoryActivity.DEFAULT_INT;
        AnalysisManualMeasurementHistoryActivity a = activity;
        Logger.t("AnalysisManualMeasurementHistoryActivity").i("updateListNullView");
        a.mStateSpo2hTv.setText("--");
        a.mStateBreathBreakTv.setText("--");
        a.mStateBreathlvTv.setText("--");
        a.mStateLowspTv.setText("--");
        a.mStateHeartTv.setText("--");
        a.mStateSleepTv.setText("--");
        // A fresh RoundObject is built for every view on each reset instead of changing the one
        // already set. Each object pairs the view's own limits array with its own color set.
        RoundObject roundObjectBreath = new RoundObject(0, 0, 20, a.breathBreakLimits, a.mRoundbgColor, a.mStartColorBreath, a.mEndColorBreath, a.mTopTextColorBreath);
        a.mRoundRectViewBreath.setDrawTop(false);
        a.mRoundRectViewBreath.setRoundObject(roundObjectBreath);
        RoundObject roundObjectSpo2h = new RoundObject(0, 0, 99, a.spo2hLimits, a.mRoundbgColor, a.mStartColorSpo2h, a.mEndColorSpo2h, a.mTopTextColorSpo2h);
        // Only the SpO2 object gets the "%" suffix string. The other five are built without one.
        roundObjectSpo2h.setSpecailStr("%");
        a.mRoundRectViewSpo2h.setDrawTop(false);
        a.mRoundRectViewSpo2h.setRoundObject(roundObjectSpo2h);
        RoundObject roundObjectBreathlv = new RoundObject(0, 0, 40, a.breathLimits, a.mRoundbgColor, a.mStartColorBreathlv, a.mEndColorBreathlv, a.mTopTextColorBreathlv);
        a.mRoundRectViewBreathlv.setDrawTop(false);
        a.mRoundRectViewBreathlv.setRoundObject(roundObjectBreathlv);
        RoundObject roundObjectLowsp = new RoundObject(0, 0, 100, a.lowSpo2hLimits, a.mRoundbgColor, a.mStartColorLowsp, a.mEndColorLowsp, a.mTopTextColorLowsp);
        a.mRoundRectViewLowsp.setDrawTop(false);
        a.mRoundRectViewLowsp.setRoundObject(roundObjectLowsp);
        RoundObject roundObjectHeart = new RoundObject(0, 0, 60, a.heartLimits, a.mRoundbgColor, a.mStartColorHeart, a.mEndColorHeart, a.mTopTextColorHeart);
        a.mRoundRectViewHeart.setDrawTop(false);
        a.mRoundRectViewHeart.setRoundObject(roundObjectHeart);
        RoundObject roundObjectSleep = new RoundObject(0, 0, 50, a.sleepLimits, a.mRoundbgColor, a.mStartColorSleep, a.mEndColorSleep, a.mTopTextColorSleep);
        a.mRoundRectViewSleep.setDrawTop(false);
        a.mRoundRectViewSleep.setRoundObject(roundObjectSleep);
    }
}
