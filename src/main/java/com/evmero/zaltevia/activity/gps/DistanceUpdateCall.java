/*
 * Does the foreground half of a distance refresh, reading the distance from slot 0 of the shared
 * array and filling in the distance, calorie, pace and speed text views. The elapsed time comes
 * from the current record's first and last stored times in travelDao, not from the UI counter.
 */
package com.evmero.zaltevia.activity.gps;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.text.ParseException;

import app.util.CalorieCalculator;
import app.util.TimeUtils;

public final class DistanceUpdateCall implements ThreadPoolsUtil.Call {
    public final GoogleMapActivity activity;
    public final double[] distanceHolder;

    public DistanceUpdateCall(GoogleMapActivity activity, double[] distanceHolder) {
        this.activity = activity;
        this.distanceHolder = distanceHolder;
    }

    @Override
    public void runOnForeground() {
        double distance = distanceHolder[0];
        String s = distance + "";
        double dis = BigDecimalUtil.getDownDouble(s, 2);
        Logger.t("GoogleMapActivity").i("distance zongDistance=" + distance + "-->dis=" + dis);
        if (activity.isImperialUnit) {
            activity.mTVDiantance.setText(LButil.kmToLBKM2(dis) + "");
        } else {
            // A zero distance is written out as "0.00", because dis + "" would give "0.0".
            if (dis == 0) {
                activity.mTVDiantance.setText("0.00");
            } else {
                activity.mTVDiantance.setText(dis + "");
            }

        }
        // Calories are distance times 65.4, so 2.5 gives about 163.5, passed to getDownDouble with
        // 2 decimal places.
        s = distanceHolder[0] * 65.4 + "";
        double cal = BigDecimalUtil.getDownDouble(s, 2);
        activity.mTVcal.setText(cal + activity.getString(R.string.gps_kcal_s));

        String startTime = activity.travelDao.getStartTime(activity.sportRecordId);
        String endTime = activity.travelDao.getLastTime(activity.sportRecordId);
        try {
            TimeDisBean timeDisBean = TimeUtils.diffDateTimes(startTime, endTime);
            // Hours, minutes and seconds are folded into seconds, so 1 h 2 min 3 s gives 3723.
            long ss = timeDisBean.getS() + (60L * timeDisBean.getMin()) + (3600L * timeDisBean.getHour());
            // When no time has elapsed, pace shows a zero placeholder and speed is not touched,
            // which also keeps the division below from using zero.
            if (ss != 0) {
                String peiSu = CalorieCalculator.calculatePace(distanceHolder[0], timeDisBean);
                activity.mTVPeiSu.setText(peiSu);
                // Speed is distance over hours, so 5 km in 1800 s gives 5 / 0.5 = 10.
                s = distanceHolder[0] / (ss / 60.0 / 60.0) + "";
                double speed = BigDecimalUtil.getDownDouble(s, 1);
                String speedString;
                // The speed unit is chosen by BaseUtil.isOpenLengthInch, while the distance above
                // is chosen by activity.isImperialUnit, so the two are checked separately.
                if (BaseUtil.isOpenLengthInch(activity.mActivity)) {
                    speedString = LButil.kmToLBKM1(speed) + "mile/h";
                } else {
                    speedString = speed + "km/h";
                }
                activity.mSpeed.setText(speedString);
            } else {
                activity.mTVPeiSu.setText("00’00”");
            }
        } catch (ParseException e) {
            // If the stored times fail to parse, only a stack trace is printed and pace and speed
            // keep their old text.
            e.printStackTrace();
        }
    }
}
