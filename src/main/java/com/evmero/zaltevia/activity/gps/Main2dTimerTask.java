/*
 * Drives Main2dActivity's live readouts once per timer tick. Each tick moves onto the UI thread,
 * increments elapsedSeconds and sends the formatted time to timeHandler. On even seconds it also
 * recomputes distance, calories, pace and speed and sends them as messages for the activity's
 * handlers to display. The message what codes tell the kinds apart: 1 time, 2 pace, 3 distance, 4
 * calories, 5 speed.
 */
package com.evmero.zaltevia.activity.gps;

import android.os.Handler;
import android.os.Message;

import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;

import java.text.ParseException;
import java.util.TimerTask;

import app.util.CalorieCalculator;
import app.util.TimeUtils;

/**
 * Main2dTimerTask
 */
public final class Main2dTimerTask extends TimerTask {

    private final Main2dActivity activity;

    public Main2dTimerTask(Main2dActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Runnable timerTaskHandler = new Runnable() {
            @Override
            public final void run() {
                // The counter is bumped inside the UI-thread runnable, so each tick's increment
                // and the reads after it happen in sequence on that thread.
                activity.elapsedSeconds++;
                String s = TimeUtils.formatSeconds(activity.elapsedSeconds);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = s;
                Handler handler = activity.timeHandler;
                handler.sendMessage(message);

                // 计数为偶数时更新距离、卡路里、配速
                if (activity.elapsedSeconds % 2 == 0) {
                    // 更新距离
                    double distance = activity.getTotalDistance();
                    // Distance is rounded to two places only for display; the calorie, pace and
                    // speed steps below use the raw value.
                    double distanceValue = BigDecimalUtil.getDownDouble("" + distance, 2);
                    String distanceCyc;
                    // Imperial mode goes through kmToLBKM2; metric shows the value as it is,
                    // except that zero is written as 0.00 because the plain string would be 0.0.
                    if (activity.isImperial) {
                        distanceCyc = String.valueOf(LButil.kmToLBKM2(distanceValue));  // 英制
                    }else{
                        distanceCyc = distanceValue == 0.0 ? "0.00" : "" + distanceValue; //是0时也设置数据
                    }
                    Message message1 = Message.obtain();
                    message1.what = 3;
                    message1.obj = distanceCyc;
                    handler.sendMessage(message1);

                    // 更新卡路里
                    double calorie = BigDecimalUtil.getDownDouble("" + 65.4 * distance, 2);
                    Message message2 = Message.obtain();
                    message2.what = 4;
                    message2.obj = String.valueOf(calorie);
                    handler.sendMessage(message2);

                    // 通过各种时间来设置配速
                    String startTime = activity.travelRepository.getStartTime(activity.sportId);
                    // Pace and speed come from the repository's first and last recorded times for
                    // sportId, not from elapsedSeconds.
                    String lastTime = activity.travelRepository.getLastTime(activity.sportId);
                    try {
                        TimeDisBean timeDisBean = TimeUtils.diffDateTimes(startTime, lastTime); // 计算时间差并用时分秒表示
                        long h = timeDisBean.getHour() * 3600L;
                        double min = timeDisBean.getMin() * 60.0;
                        long s2 = timeDisBean.getS();
                        // Total seconds; for example 0 h 10 min 30 s gives 630.
                        double total = min + s2 + h;

                        String paceTemp;
                        // A zero span would make the speed formula divide by zero, so that case
                        // sends a placeholder pace and no speed message.
                        if (total != 0.0) {
                            paceTemp = CalorieCalculator.calculatePace(distance, timeDisBean);
                            Message message3 = Message.obtain();
                            message3.what = 2;
                            message3.obj = paceTemp;
                            activity.paceHandler.sendMessage(message3);
                            // Speed is distance per hour: distance 5 over 1800 s gives 5 / 0.5 =
                            // 10.0, kept to one decimal.
                            double speedFl = distance / (total / 60.0 / 60.0);
                            speedFl = BigDecimalUtil.getDownDouble("" + speedFl, 1);

                            String speedStr = String.valueOf(speedFl);
                            // This unit check reads the app setting directly, while the distance
                            // readout uses isImperial; imperial speed is labelled mile/h and
                            // metric speed km/h.
                            if (BaseUtil.isOpenLengthInch(activity.context)) {
                                speedStr = LButil.kmToLBKM1(speedFl) + "mile/h";
                            } else {
                                speedStr += "km/h";
                            }

                            Message message5 = Message.obtain();
                            message5.what = 5;
                            message5.obj = speedStr;
                            handler.sendMessage(message5);
                        } else {
                            paceTemp = "00'00”";
                            Message message3 = Message.obtain();
                            message3.what = 2;
                            message3.obj = paceTemp;
                            handler.sendMessage(message3);
                        }
                    } catch (ParseException e) {
                        // A parse failure skips pace and speed for this tick only; time, distance
                        // and calories have already been sent.
                        e.printStackTrace();
                    }

                }

            }
        };

        // TimerTask runs off the main thread, so all of the work above is posted to the activity's
        // UI thread.
        activity.runOnUiThread(timerTaskHandler);
    }
}
