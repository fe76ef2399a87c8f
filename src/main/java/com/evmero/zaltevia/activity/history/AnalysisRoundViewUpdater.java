/*
 * Fills six round gauge views on the analysis history screen from statistics already computed on
 * the activity. For each metric it builds a RoundObject from the activity's value, two fixed
 * numbers (0 and a per-metric figure), that metric's value array, the shared background colour and
 * the metric's gradient and text colours. It then turns on top drawing and attaches the object. It
 * only reads activity fields, so it must run after they are filled, and on the UI thread because
 * it changes views.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.view.RoundObject;

// 更新各项圆形View
public final class AnalysisRoundViewUpdater implements Runnable {

    public final AnalysisHistoryActivity analysisHistoryActivity;

    public AnalysisRoundViewUpdater(AnalysisHistoryActivity a) {
        this.analysisHistoryActivity = a;
    }

    @Override
    public final void run() {
        AnalysisHistoryActivity a = analysisHistoryActivity;
        final Printer logger = Logger.t("AnalysisHistoryActivity");

        logger.i("mBreathBreakValue：" + a.breathBreakCount);
        // The second number differs for each gauge: 20 here, then 99, 40, 100, 60 and 50 for the
        // following ones. Nothing else in this file ties these figures together.
        RoundObject mBreathRoundObject = new RoundObject(a.breathBreakCount, 0, 20,
                a.breathRoundValues, a.mRoundbgColor,
                a.mStartColorBreath, a.mEndColorBreath, a.mTopTextColorBreath);
        a.mRoundRectViewBreath.setDrawTop(true);
        a.mRoundRectViewBreath.setRoundObject(mBreathRoundObject);

        RoundObject mBloodoxyRoundObject = new RoundObject(a.spo2hAverage, 0, 99,
                a.spo2hRoundValues,
                a.mRoundbgColor, a.mStartColorSpo2h,
                a.mEndColorSpo2h, a.mTopTextColorSpo2h);
        // Only the spo2h gauge gets the "%" suffix.
        mBloodoxyRoundObject.setSpecailStr("%");
        a.mRoundRectViewSpo2h.setDrawTop(true);
        a.mRoundRectViewSpo2h.setRoundObject(mBloodoxyRoundObject);

        // The object named mHrvRoundObject is built from breathlvAverage and is attached to
        // mRoundRectViewBreathlv.
        RoundObject mHrvRoundObject = new RoundObject(a.breathlvAverage, 0, 40,
                a.breathlvRoundValues,
                a.mRoundbgColor, a.mStartColorBreathlv,
                a.mEndColorBreathlv, a.mTopTextColorBreathlv);
        a.mRoundRectViewBreathlv.setDrawTop(true);
        a.mRoundRectViewBreathlv.setRoundObject(mHrvRoundObject);

        RoundObject mLowSpoRoundObject = new RoundObject(a.lowSpo2hAverage, 0, 100,
                a.lowSpo2hRoundValues, a.mRoundbgColor, a.mStartColorLowsp, a.mEndColorLowsp,
                a.mTopTextColorLowsp);
        a.mRoundRectViewLowsp.setDrawTop(true);
        a.mRoundRectViewLowsp.setRoundObject(mLowSpoRoundObject);

        // The object named mSitHeartRoundObject takes heartAverage and goes to
        // mRoundRectViewHeart.
        RoundObject mSitHeartRoundObject = new RoundObject(a.heartAverage, 0, 60,
                a.heartRoundValues, a.mRoundbgColor, a.mStartColorHeart, a.mEndColorHeart,
                a.mTopTextColorHeart);
        a.mRoundRectViewHeart.setDrawTop(true);
        a.mRoundRectViewHeart.setRoundObject(mSitHeartRoundObject);

        RoundObject mSleepEfficiencyRoundObject = new RoundObject(a.sleepAverage, 0, 50,
                a.sleepRoundValues, a.mRoundbgColor, a.mStartColorSleep, a.mEndColorSleep,
                a.mTopTextColorSleep);
        a.mRoundRectViewSleep.setDrawTop(true);
        a.mRoundRectViewSleep.setRoundObject(mSleepEfficiencyRoundObject);

    }
}
