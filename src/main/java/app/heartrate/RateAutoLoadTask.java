/*
 * Loads one date's automatic heart-rate history for the auto-measurement fragment, then updates
 * that fragment's lists and empty-state views. doBackground first builds rows from the five-minute
 * records, choosing ECG or PPG for each slot. Only if none survive does it fall back to the
 * half-hour records, and it sets the fragment's loaded flag to say which kind was used. onDo casts
 * its argument back to that list, sorts it, binds it to the matching list and toggles visibility,
 * so it relies on loaded having been set by doBackground first.
 */
package app.heartrate;

import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateAutoMeasurementInfoFragment;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.RateHistoryData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RateAutoLoadTask implements ThreadPoolsUtil.SmartCall {
    public final String date;
    public final RateAutoMeasurementInfoFragment activity;

    public RateAutoLoadTask(RateAutoMeasurementInfoFragment activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public Object doBackground() {
        ArrayList<RateHistoryData> list = new ArrayList<>();
        List<RateFiveThirtyBeanNew> fiveMinuteData = SqlHelperUtil.getInstance().getRateFiveThirtyBeanNew(this.date);
        Logger.t("-心率自动测量-").e(StringFormatter.appendList(fiveMinuteData,
                app.logging.StringFormatter.builder("-getRateData-: date = ", this.date, " 查询的数据 = ")));
        Gson gson = new Gson();
        for (RateFiveThirtyBeanNew bean : fiveMinuteData) {
            // Only records of type 5 become rows; other types are skipped here.
            if (bean.mDataTypes != 5) continue;
            int[] ecgRates = gson.fromJson(bean.mEcg, int[].class);
            int[] ppgRates = gson.fromJson(bean.mPpg, int[].class);
            Integer[] rates = new Integer[5];
            String deviceNumber = BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext);
            // these devices always take the PPG values
            boolean usePpgOnly = "6509".equals(deviceNumber) || "6506".equals(deviceNumber);
            // Each of the five slots takes the ECG value when the ECG array has exactly five
            // entries, that slot is non-zero and the device is not in the PPG-only set. Otherwise
            // it takes the PPG value if that array has five entries, or else stays null. For
            // example, ECG [72,0,75,80,0] with PPG [70,71,74,79,77] gives [72,71,75,80,77].
            for (int k = 0; k < 5; k++) {
                if (ecgRates != null && ecgRates.length == 5 && ecgRates[k] != 0 && !usePpgOnly) {
                    rates[k] = ecgRates[k];
                } else if (ppgRates != null && ppgRates.length == 5) {
                    rates[k] = ppgRates[k];
                }
            }
            // A record is kept if at least one slot lies in 30 to 220 inclusive; the kept row
            // still carries every slot, including nulls and out-of-range values.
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
        // no five-minute data: fall back to the half-hour records
        if (list.isEmpty()) {
            list = new ArrayList<>();
            List<HalfHourRate> totals = SqlHelperUtil.getInstance().getHalfHourRateListData(this.date);
            if (totals != null && !totals.isEmpty() && this.date.equals(DateUtil.getToday())) {
                Iterator<HalfHourRate> iterator = totals.iterator();
                // For today only, records whose getHMValue exceeds the current time in minutes
                // since midnight are removed; at 14:25 the cutoff is 865.
                int currentMinutes = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
                while (iterator.hasNext()) {
                    HalfHourRate rate = iterator.next();
                    Logger.t("-心率自动测量-").e("-三十分钟数据-: | " + rate.toString());
                    if (rate.getTime().getHMValue() > currentMinutes) iterator.remove();
                }
            }
            if (totals != null) {
                for (HalfHourRate total : totals) {
                    if (total.getRate() < 30 || total.getRate() > 220) continue;
                    Logger.t("-心率自动测量-").i("取旧30分钟数据");
                    list.add(
                            new RateHistoryData(30, total.getTime(), total.getRate(), new Integer[0], total.getSportValue(), 0)
                    );
                }
            }
            // Set even when the half-hour query yields nothing, so an empty day still reports the
            // half-hour mode.
            this.activity.loaded = true;
        } else {
            this.activity.loaded = false;
        }
        return list;
    }

    @Override
    public void onDo(Object result) {
        ArrayList<RateHistoryData> list = (ArrayList<RateHistoryData>) result;
        Collections.sort(list);
        // loaded picks the thirty-minute list for fallback rows and the five-minute list
        // otherwise; the other list is hidden below.
        if (this.activity.loaded) {
            this.activity.bindDetail30List(list);
        } else {
            this.activity.bindDetail5List(list);
        }
        activity.updateProgress(list);
        if (list.isEmpty()) {
            this.activity.emptyImage.setVisibility(View.VISIBLE);
            this.activity.emptyText.setVisibility(View.VISIBLE);
            this.activity.detail30List.setVisibility(View.INVISIBLE);
            this.activity.detail5List.setVisibility(View.INVISIBLE);
            this.activity.nestedScrollView.setVisibility(View.INVISIBLE);
        } else {
            this.activity.emptyImage.setVisibility(View.INVISIBLE);
            this.activity.emptyText.setVisibility(View.INVISIBLE);
            this.activity.detail30List.setVisibility(
                    this.activity.loaded ? View.VISIBLE : View.INVISIBLE
            );
            this.activity.detail5List.setVisibility(
                    this.activity.loaded ? View.INVISIBLE : View.VISIBLE
            );
            this.activity.nestedScrollView.setVisibility(View.VISIBLE);
        }
    }
}
