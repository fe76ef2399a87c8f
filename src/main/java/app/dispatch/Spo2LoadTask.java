/*
 * Loads one day's SpO2 records from the database and posts them back to the holder's activity for
 * display on the UI thread. A stored boolean setting picks the UI updater: BreathChartUpdater,
 * which also gets the breathBreak flag, or Spo2hDataUpdater.
 */
package app.dispatch;

import com.evmero.zaltevia.activity.homehold.BreathChartUpdater;
import com.evmero.zaltevia.activity.homehold.Spo2hDataUpdater;
import com.evmero.zaltevia.activity.homehold.Spo2hViewHolder;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.List;

public final class Spo2LoadTask implements Runnable {
    public final boolean breathBreak;
    public final String date;
    public final Spo2hViewHolder holder;

    public Spo2LoadTask(Spo2hViewHolder spo2hViewHolder, boolean z, String str) {
        this.holder = spo2hViewHolder;
        this.breathBreak = z;
        this.date = str;
    }

    @Override
    public final void run() {
        Spo2hViewHolder spo2hViewHolder;
        List<SpohOriginalDailyBean> data;
        // With the setting off or missing, the default false sends control to the Spo2hDataUpdater
        // path below.
        if (SpUtil.getBoolean(this.holder.appContext, "fuction_spo2h_breathbreak_zero", false)) {
            spo2hViewHolder = this.holder;
            data = SqlHelperUtil.getInstance().getSpohOriginalDailyListData(this.date, AppSPUtil.isAllDaySPO2());
            // Both branches set holder.title before posting, so the UI update sees the loaded date.
            spo2hViewHolder.title = this.date;
            // The holder's activity must already be set, or this post throws NullPointerException;
            // the return keeps the second updater from also running.
            spo2hViewHolder.activity.runOnUiThread(new BreathChartUpdater(spo2hViewHolder, this.breathBreak, data));
            return;
        }
        spo2hViewHolder = this.holder;
        spo2hViewHolder.title = this.date;
        data = SqlHelperUtil.getInstance().getSpohOriginalDailyListData(this.date, AppSPUtil.isAllDaySPO2());
        spo2hViewHolder.activity.runOnUiThread(new Spo2hDataUpdater(spo2hViewHolder, data));
    }
}
