/*
 * Saves the finished Google map workout when the dialog is confirmed. The end time comes from the
 * last stored point, and the distance is computed on a pool thread. The foreground callback then
 * sets distance, calories, duration and pace on activity.travel, saves it, clears the record id
 * and hides the button row.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.DialogInterface;
import android.view.View;

import com.evmero.zaltevia.httputil.gpsdata.HttpUploadGPS;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.text.ParseException;

import app.util.CalorieCalculator;
import app.util.TimeUtils;

public final class GoogleMapSaveDialogListener implements DialogInterface.OnClickListener {
    public final GoogleMapActivity activity;

    public GoogleMapSaveDialogListener(GoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Travel travel = activity.travel;
        travel.setEndTime(activity.travelDao.getLastTime(activity.sportRecordId));
        // This one-slot array is shared by the background runnable, which writes the distance, and
        // the foreground call, which reads it.
        final double[] distanceHolder = new double[1];
        HBThreadPools.getInstance().executeWithCall(new Runnable() {
            @Override
            public void run() {
                distanceHolder[0] = GoogleMapActivity.calculateDistance(activity);
            }
        }, new ThreadPoolsUtil.Call() {
            @Override
            public void runOnForeground() {
                activity.travel.setDistnce(distanceHolder[0]);
                // Calories use the same factor as the live display, distance times 65.4 with 2
                // decimal places.
                activity.travel.setCal(BigDecimalUtil.getDownDouble((distanceHolder[0] * 65.4) + "", 2));
                try {
                    TimeDisBean timeDisBean = TimeUtils.diffDateTimes(activity.travel.getStartTime(), activity.travel.getEndTime());
                    // The duration is stored in whole seconds as an int, so 0 h 25 min 10 s gives
                    // 1510.
                    long ss = timeDisBean.getS() + (60L * timeDisBean.getMin()) + (3600L * timeDisBean.getHour());
                    activity.travel.setUseTimeInt((int) ss);
                    String useTimeString = TimeUtils.formatTimeDisplay(timeDisBean);
                    activity.travel.setUseTime(useTimeString);
                    String peiSu = CalorieCalculator.calculatePace(distanceHolder[0], timeDisBean);
                    activity.travel.setPeiSu(peiSu);
                } catch (ParseException e) {
                    // If the times fail to parse, duration and pace keep their previous values and
                    // the record is still saved below.
                    e.printStackTrace();
                }

                // Guest accounts skip the server call; for other accounts HttpUploadGPS is built
                // from the stored account name and the app version.
                boolean isTourist = SpUtil.getBoolean(activity.mActivity, "account_is_tourist", false);
                if (!isTourist) {
                    GoogleMapActivity context = activity.mActivity;
                    String account = SpUtil.getString(context, "info_account_name", "");
                    String time = BaseUtil.getAppVersion(context);
                    HttpUploadGPS httpUploadGPS = new HttpUploadGPS(account, time);
                    httpUploadGPS.getDataVersion();
                }
                // The record is tagged "google" and then stored both by its own save() and through
                // travelDao.saveTravel.
                activity.travel.setDescription("google");
                activity.travel.save();
                activity.travelDao.saveTravel(activity.travel);

                activity.sportRecordId = "";
                activity.mRlButtons.setVisibility(View.INVISIBLE);
            }
        });

    }
}
