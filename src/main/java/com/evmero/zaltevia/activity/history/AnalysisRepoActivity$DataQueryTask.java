/*
 * Loads one day's original SpO2 rows on the thread that runs it, which is the one loadData starts.
 * It then posts a DataLoadedTask to the activity's UI thread to show them. The all-day SpO2 flag
 * is read fresh from AppSPUtil on each run and passed to the query.
 */
package com.evmero.zaltevia.activity.history;

import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;

import java.util.List;

public final class AnalysisRepoActivity$DataQueryTask implements Runnable {
    public final AnalysisRepoActivity activity;
    public final String date;

    public AnalysisRepoActivity$DataQueryTask(AnalysisRepoActivity repoActivity, String d) {
        this.activity = repoActivity;
        this.date = d;
    }

    @Override
    public final void run() {
        SqlHelperUtil helper = SqlHelperUtil.getInstance();
        boolean allDaySPO2 = AppSPUtil.isAllDaySPO2();
        List<SpohOriginalDailyBean> data = helper.getSpohOriginalDailyListData(this.date, allDaySPO2);
        AnalysisRepoActivity$DataQueryTask$DataLoadedTask task = new AnalysisRepoActivity$DataQueryTask$DataLoadedTask(this, data);
        // Views may only be changed on the main thread, so the results are posted there instead of
        // applied here.
        this.activity.runOnUiThread(task);
    }
}
