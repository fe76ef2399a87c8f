/*
 * Reloads both heart-rate tabs of the history activity for one date in a single pass. doBackground
 * fills the activity's shared unusedList with manual readings and historyData with automatic rows.
 * The automatic rows come from five-minute records or, when none qualify, from half-hour records,
 * and the activity's busy flag records which source won. onDo ignores its argument and reads those
 * activity fields instead, pushing the automatic rows to the auto fragment and the manual readings
 * to the manual fragment. The two methods must therefore run in that order, with nothing else
 * changing those lists in between.
 */
package app.heartrate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateAutoMeasurementInfoFragment;
import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateManualMeasurementInfoFragment;
import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateMeasurementHistoryActivity;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.RateHistoryData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import app.logging.StringFormatter;
import app.scan.UiActionRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RateHistoryUpdateTask implements ThreadPoolsUtil.SmartCall {
    public final String date;
    public final RateMeasurementHistoryActivity activity;

    public RateHistoryUpdateTask(RateMeasurementHistoryActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public Object doBackground() {
        // Both shared lists are cleared first so a date change never mixes in rows from the
        // previous date.
        this.activity.unusedList.clear();
        this.activity.historyData.clear();
        this.activity.unusedList.addAll(SqlHelperUtil.getInstance().getHeartRateManualData(this.date));
        List<RateHistoryData> list = new ArrayList<>();
        List<RateFiveThirtyBeanNew> fiveMinuteData = SqlHelperUtil.getInstance().getRateFiveThirtyBeanNew(this.date);
        Logger.t("-心率手动测量-自动测量-").e(StringFormatter.appendList(fiveMinuteData,
                app.logging.StringFormatter.builder("-getRateData-: date = ", this.date, " 查询的数据 = ")));
        Gson gson = new Gson();
        for (RateFiveThirtyBeanNew bean : fiveMinuteData) {
            if (bean.mDataTypes != 5) continue;
            int[] ecgRates = gson.fromJson(bean.mEcg, int[].class);
            int[] ppgRates = gson.fromJson(bean.mPpg, int[].class);
            Integer[] rates = new Integer[5];
            String deviceNumber = BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext);
            // these devices always take the PPG values
            boolean usePpgOnly = "6509".equals(deviceNumber) || "6506".equals(deviceNumber);
            // Per slot, ECG wins only when its array has five entries, the slot is non-zero and
            // the device isn't PPG-only. Otherwise a five-entry PPG array supplies the value, and
            // a slot with neither stays null. With ECG null and PPG [70,71,74,79,77], the row
            // becomes the PPG values.
            for (int k = 0; k < 5; k++) {
                if (ecgRates != null && ecgRates.length == 5 && ecgRates[k] != 0 && !usePpgOnly) {
                    rates[k] = ecgRates[k];
                } else if (ppgRates != null && ppgRates.length == 5) {
                    rates[k] = ppgRates[k];
                }
            }
            boolean hasValidRate = false;
            for (Integer rate : rates) {
                if (rate != null && rate >= 30 && rate <= 220) {
                    hasValidRate = true;
                    break;
                }
            }
            if (hasValidRate) {
                list.add(new RateHistoryData(bean.mDataTypes, bean.mTime, 0, rates, bean.mSport, bean.mWear));
            }
        }
        this.activity.historyData.addAll(list);
        // no five-minute data: fall back to the half-hour records
        if (this.activity.historyData.isEmpty()) {
            // busy set to true marks half-hour rows; onDo uses it to choose the thirty-minute
            // list.
            this.activity.busy = true;
            list = new ArrayList<>();
            List<HalfHourRate> totals = SqlHelperUtil.getInstance().getHalfHourRateListData(this.date);
            if (totals != null && !totals.isEmpty() && this.date.equals(DateUtil.getToday())) {
                Iterator<HalfHourRate> iterator = totals.iterator();
                // For today only, half-hour records later than the current time in minutes since
                // midnight are removed; at 09:10 the cutoff is 550.
                int currentMinutes = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
                while (iterator.hasNext()) {
                    if (iterator.next().getTime().getHMValue() > currentMinutes) iterator.remove();
                }
            }
            if (totals != null) {
                for (HalfHourRate total : totals) {
                    Logger.t("-心率手动测量-自动测量-").i("取旧30分钟数据");
                    // A half-hour record is kept only if its single rate lies in 30 to 220. It
                    // gets type 30, that rate and an empty slot array.
                    if (total.getRate() < 30 || total.getRate() > 220) continue;
                    list.add(
                            new RateHistoryData(30, total.getTime(), total.getRate(), new Integer[0], total.getSportValue(), 0)
                    );
                }
            }
            this.activity.historyData.addAll(list);
        } else {
            this.activity.busy = false;
        }
        return true;
    }

    @Override
    public void onDo(Object result) {
        // Schedules a UiActionRunnable on the main looper 300 ms later, independent of the updates
        // that follow.
        new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(27, this), 300);

        RateAutoMeasurementInfoFragment subFragment = this.activity.autoFragment;
        boolean halfHourRate = this.activity.busy;
        ArrayList<RateHistoryData> historyData = this.activity.historyData;
        subFragment.date = this.date;
        Logger.t("-心率自动测量-").e("自动测量 - 数据库条数: " + historyData.size() + " ---> 日期 = " + this.date + " isHalfData = " + halfHourRate);
        for (RateHistoryData history : historyData)
            Logger.t("-心率自动测量-").e("-RateHistoryData-: | " + history.toString());
        // The auto fragment is updated only when the date is non-empty and the fragment has a
        // context; otherwise its views are left untouched.
        if (!TextUtils.isEmpty(this.date) && subFragment.context != null) {
            // Sorting happens in place on the activity's historyData, so later readers see the
            // sorted order.
            Collections.sort(historyData);
            subFragment.updateProgress(historyData);
            if (historyData.isEmpty()) {
                subFragment.emptyImage.setVisibility(View.VISIBLE);
                subFragment.emptyText.setVisibility(View.VISIBLE);
                subFragment.nestedScrollView.setVisibility(View.INVISIBLE);
            } else {
                if (halfHourRate) {
                    subFragment.bindDetail30List(historyData);
                    subFragment.detail30List.setVisibility(View.VISIBLE);
                    subFragment.detail5List.setVisibility(View.INVISIBLE);
                } else {
                    subFragment.bindDetail5List(historyData);
                    subFragment.detail5List.setVisibility(View.VISIBLE);
                    subFragment.detail30List.setVisibility(View.INVISIBLE);
                }
                subFragment.emptyImage.setVisibility(View.INVISIBLE);
                subFragment.emptyText.setVisibility(View.INVISIBLE);
                subFragment.nestedScrollView.setVisibility(View.VISIBLE);
            }
        }
        RateManualMeasurementInfoFragment manualFragment = this.activity.manualFragment;
        ArrayList<HeartRateManualData> heartRateManualData = this.activity.unusedList;
        // The manual fragment is refreshed only once its adapter exists; before that, its rows
        // stay as they are.
        if (manualFragment.adapter != null) {
            Logger.t("-心率手动测量-").e("手动测量 - 数据库条数: " + heartRateManualData.size() + " ---> 日期 = " + this.date);
            manualFragment.date = this.date;
            // The list is cleared before refilling, so the fragment shows exactly this date's
            // readings. notifyDataSetChanged runs even when the list ends up empty.
            manualFragment.dataList.clear();
            Logger.t("-心率手动测量-").e(StringFormatter.concat("-updateByDate- 开始更新数据 : 日期 = ", this.date));
            if (heartRateManualData.size() > 0) {
                for (HeartRateManualData data : heartRateManualData)
                    Logger.t("-心率手动测量-").e("查询到的数据库心率手动测量: " + data.toString());
                if (heartRateManualData.size() > 0)
                    manualFragment.dataList.addAll(heartRateManualData);
            }
            manualFragment.adapter.notifyDataSetChanged();
            if (manualFragment.dataList.isEmpty()) {
                manualFragment.emptyImage.setVisibility(View.VISIBLE);
                manualFragment.emptyText.setVisibility(View.VISIBLE);
            } else {
                manualFragment.emptyImage.setVisibility(View.INVISIBLE);
                manualFragment.emptyText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
