/*
 * Runs on a java.util.Timer thread. It turns a time string into a TimeBean, builds a device time
 * command from it and sends the command through TranslateActivity.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.evmero.zaltevia.modle.TimeBean;

import java.util.TimerTask;

public final class TimeSettingTask extends TimerTask {

    public final TranslateActivity activity;
    public final String timeText;

    public TimeSettingTask(TranslateActivity activity, String timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void run() {
        // timeText is re-parsed on every run, so a repeating schedule sends the same fixed time
        // each time it fires.
        TimeBean timeBean = TranslateActivity.parseTimeString(timeText);
        byte[] timeCommand = TranslateActivity.buildTimeCommand(timeBean, 24);
        // The message is built from the same parsed TimeBean that produced the command bytes, so
        // the two always match.
        String message = "定时设置时间：" + timeBean.getDateAndClockAndSecondForDb();
        activity.sendCommand(timeCommand, message);
    }
}
