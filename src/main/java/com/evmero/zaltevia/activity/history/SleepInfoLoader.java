/*
 * Reads a day's sleep records from SqlHelperUtil on the thread that runs it. It then switches to
 * the UI thread, merges them, stores the result in activity.sleepInfoList and passes it to
 * onSleepInfoLoaded.
 */
package com.evmero.zaltevia.activity.history;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SleepCombineUtil;

import java.util.List;

public final class SleepInfoLoader implements Runnable {

    public final SleepV1HistroyActivity activity;
    public final String date;

    public SleepInfoLoader(SleepV1HistroyActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void run() {
        // The query finishes before posting; the list is final so the UI runnable can capture it.
        final List sleepInfoList = SqlHelperUtil.getInstance().getSleepInfoListData(date);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Exceptions are printed and dropped. If merging fails, sleepInfoList keeps its
                // old value; if onSleepInfoLoaded fails, the new list is already stored.
                try {
                    // 按睡眠时间合并睡眠数据
                    activity.sleepInfoList = SleepCombineUtil.getMergeSleepListBySleepTime(sleepInfoList);
                    SleepV1HistroyActivity.onSleepInfoLoaded(activity, activity.sleepInfoList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
