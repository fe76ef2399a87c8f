/*
 * Fills the home screen's heart-rate card for one day. setTitleAndRefresh loads the day's rows on
 * a worker thread through loadRates. loadRates prefers five-slot per-minute rows built from ECG or
 * PPG JSON and falls back to half-hour rows. The worker records the mode in rightText and the day
 * in currentDate, then posts refreshData to the UI thread. refreshData sorts the rows, shows the
 * latest usable reading with its clock time, fills one of the two charts, and chooses between the
 * charts and the no-data text. refresh supplies the colors that refreshData reads, and a tap opens
 * a history screen for the day.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.RateHistoryActivity;
import com.evmero.zaltevia.activity.history.RateManualMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.view.RateHistoryHalfHourViewHome;
import com.evmero.zaltevia.activity.view.RateHistoryOneminuteViewHomes;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.RateHistoryData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch.BaseHolder;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RateViewHolder extends BaseHolder {

    @BindView(R.id.fgm_ratehistory_oneminute)
    RateHistoryOneminuteViewHomes heartRateView5;
    @BindView(R.id.fgm_ratehistory_halfhour)
    RateHistoryHalfHourViewHome heartRateView30;

    @BindView(R.id.fgm_headimg_heart)
    ImageView mImgHeart;
    @BindView(R.id.fragment_home_lasterheart_heart)
    TextView mLasterHeartTimeTv0;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.fragment_home_lastlay_rate)
    LinearLayout mHeartLasterLay;
    @BindView(R.id.fragment_home_lasterrate_time)
    TextView mLasterHeartTimeTv;
    @BindView(R.id.fragment_home_lasterrate)
    TextView mLaterheartTv;
    @BindView(R.id.fragment_home_lay_rate)
    LinearLayout mLayout;
    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;

    /**
     * Six level colors for the per-minute chart, stored by refresh in rate_history_level_1 to _6
     * order; null until refresh has run.
     */
    public int[] dataColors;
    /**
     * Skin helper color stored by refresh and passed by refreshData to both charts; zero until
     * refresh has run.
     */
    public int bgColor;

    /**
     * True when the rows came from the half-hour table; setTitleAndRefresh sets it and refreshData
     * uses it to choose the chart and where each reading comes from.
     */
    public boolean rightText;
    /**
     * Day title stored by setTitleAndRefresh; refreshData compares it with TimeBean.getDateForDb()
     * to tell whether the card shows today.
     */
    public String currentDate;


    public RateViewHolder(View view) {
        super(view);
    }

    /**
     * Re-reads skin colors, tints the heart icon and registers the three text views with the
     * fragment so their text color follows skin changes. refreshData reads bgColor and dataColors,
     * so each refreshData uses whatever this method last stored.
     */
    @Override
    public final void refresh() {
        bgColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        ImageUtils.setTintColor(appContext, mImgHeart, R.drawable.fgm_home_rate, bgColor);

        fragment.dynamicAddView(mLasterHeartTimeTv0, "textColor",
                R.color.app_color_helper_three);
        fragment.dynamicAddView(mLasterHeartTimeTv, "textColor",
                R.color.app_color_helper_three);
        fragment.dynamicAddView(mLaterheartTv, "textColor",
                R.color.app_color_helper_three);
        int colorLevel1 = appContext.getResources().getColor(R.color.rate_history_level_1);
        int colorLevel2 = appContext.getResources().getColor(R.color.rate_history_level_2);
        int colorLevel3 = appContext.getResources().getColor(R.color.rate_history_level_3);
        int colorLevel4 = appContext.getResources().getColor(R.color.rate_history_level_4);
        int colorLevel5 = appContext.getResources().getColor(R.color.rate_history_level_5);
        int colorLevel6 = appContext.getResources().getColor(R.color.rate_history_level_6);
        dataColors = new int[]{colorLevel1, colorLevel2, colorLevel3, colorLevel4, colorLevel5, colorLevel6};
        // The per-minute chart gets the new background color and redraws now; the half-hour chart
        // gets it only on the next refreshData in half-hour mode.
        heartRateView5.setBgColor(bgColor);
        heartRateView5.invalidate();
        tvNoData.setTextColor(bgColor);
    }

    /**
     * Runs on the UI thread in three passes: find the latest usable reading for the header, set up
     * and fill one chart, then set visibility from two flags. filterValue means some per-minute
     * slot is non-null and non-zero; filterForValue means some value of the shown mode lies within
     * 30 to 200. setTitleAndRefresh always passes a non-null list.
     */
    public static void refreshData(RateViewHolder that, boolean is24HourType, ArrayList<RateHistoryData> rateList) {
        // Re-attached on each refresh; onClick then opens the history screen for title.
        that.mLayout.setOnClickListener(that);
        if (rateList != null && !rateList.isEmpty()) {
            // The header scan below takes the first usable entry in this order as the latest
            // reading, so RateHistoryData's natural order decides which value is shown.
            Collections.sort(rateList);
        }

        boolean filterValue = false;
        if (rateList != null && rateList.size() > 0) {
            that.mHeartLasterLay.setVisibility(View.VISIBLE);
            //最后测量信息
            ArrayList<ArrayMap<String, String>> rateTimeList = new ArrayList<>();
            Logger.t("RateViewHolder").e("-------------setRightText = " + that.rightText);
            // Half-hour rows give one entry each from getRate30. Per-minute rows are expanded
            // below into one entry per slot. Each entry holds the value as text plus 12-hour,
            // 24-hour and HM-number forms of its time.
            if (that.rightText) {
                for (int i = 0; i < rateList.size(); i++) {
                    ArrayMap<String, String> data = new ArrayMap<>();
                    TimeBean timeBean = rateList.get(i).getTimeBean();
                    data.put("heart", "" + rateList.get(i).getRate30());
                    data.put("clock12", timeBean.getClock12());
                    data.put("clock24", timeBean.getClock());
                    data.put("timeHM", "" + timeBean.getHMValue());
                    rateTimeList.add(data);
                }
            } else {
                for (int i = 0; i < rateList.size(); i++) {
                    Integer[] rateArr = rateList.get(i).getRateArr5();
                    TimeBean timeBeanEnd = rateList.get(i).getTimeBean();
                    // Slots are walked from the last index down, so within a row the highest index
                    // is listed first. Slot k is offset by k*60 seconds through
                    // BaseUtil.getEndTimeBean; in a five-slot row, slot 4 uses 240 seconds and
                    // slot 0 uses 0.
                    for (int k = rateArr.length - 1; k >= 0; k--) {
                        int second = k * 60;
                        TimeBean timeBean = BaseUtil.getEndTimeBean(timeBeanEnd, second);
                        ArrayMap<String, String> data = new ArrayMap<>();
                        data.put("heart", "" + rateArr[k]);
                        data.put("clock12", timeBean.getClock12());
                        data.put("clock24", timeBean.getClock());
                        data.put("timeHM", "" + timeBean.getHMValue());
                        rateTimeList.add(data);
                    }
                }
            }

            TimeBean nowTimeBean = new TimeBean();
            nowTimeBean.setCurrentTime();
            int nowHM = nowTimeBean.getHMValue();

            TimeBean tb = new TimeBean();
            int currentHm = tb.getHMValue();
            String currentTimeForDb = tb.getDateForDb();
            // isCurrentDay is true only when this fresh TimeBean's database date string equals
            // currentDate; the HM cutoff in the scan below applies only then.
            boolean isCurrentDay = currentTimeForDb.equals(that.currentDate);


            String lasterHeartView = "";
            String timeStr = "";
            int hm = 0;



            // Takes the first entry whose value is non-empty, not "null" and not "0". On today's
            // card, entries with an HM value above currentHm are skipped. lasterHeartView and hm
            // are set before that skip, so a skipped value stays, with an empty timeStr, unless a
            // later usable entry replaces it.
            for (int k = 0; k < rateTimeList.size(); k++) {
                ArrayMap<String, String> data = rateTimeList.get(k);
                String heart = data.get("heart");
                if (isValueBpm(heart) && !"0".equals(heart)) {
                    hm = Integer.parseInt(data.get("timeHM"));
                    lasterHeartView = heart;
                    if (isCurrentDay && hm > currentHm) {
                        continue;
                    }
                    // Uses the 12/24-hour setting that setTitleAndRefresh read on the worker.
                    timeStr = is24HourType ? data.get("clock24") : data.get("clock12");
                    break;
                }
            }


            Logger.t("RateViewHolder").e("-------------lasterHeartView = " + lasterHeartView);
            Logger.t("RateViewHolder").e("-------------timeStr = " + timeStr);
            Logger.t("RateViewHolder").e("-------------hm = " + hm);
            Logger.t("RateViewHolder").e("-------------currentDate = " + that.currentDate);
            // With no usable reading, both text views keep their previous text. Example: value
            // "72" and time "08:15" give "72bpm", and mStrLaster followed by "08:15".
            if (!TextUtils.isEmpty(lasterHeartView) && !lasterHeartView.equalsIgnoreCase("null")) {
                that.mLaterheartTv.setText(String.format("%sbpm", lasterHeartView));
                that.mLasterHeartTimeTv.setText(String.format("%s%s", that.mStrLaster, timeStr));

            }
        } else {
            //NO可用心率数据
            that.mHeartLasterLay.setVisibility(View.GONE);
        }

        //默认进来时初始化表格数据
        int rateSize = rateList == null ? 0 : rateList.size();
        Logger.t("RateViewHolder").i("************************ RateSize = " + rateSize);
        //过滤无数据

        for (RateHistoryData rateOneDay : rateList) {
            // Sets filterValue when any per-minute slot is non-null and non-zero; break leaves
            // only the inner loop. Half-hour rows carry an empty array from loadRates, so in that
            // mode filterValue stays false.
            for (int k = 0; k < rateOneDay.getRateArr5().length; k++) {
                if (rateOneDay.getRateArr5()[k] != null && rateOneDay.getRateArr5()[k] != 0) {
                    //至少有一个数值正常
                    filterValue = true;
                    break;
                }
            }
        }
        // Half-hour mode shows heartRateView30 with fixed grid values 60, 90, 120, 150 and 180,
        // and hides the per-minute chart.
        if (that.rightText) {
            //显示30分钟Chart
            that.heartRateView30.setVisibility(View.VISIBLE);
            that.heartRateView5.setVisibility(View.GONE);
            float baseValue30 = 60;
            float[] yvalues30 = new float[]{baseValue30, baseValue30 * 1.5f, baseValue30 * 2, baseValue30 * 2.5f, baseValue30 * 3};
            that.heartRateView30.setExeclProperty(30, yvalues30, true);
            that.heartRateView30.setBgColor(that.bgColor);
            that.heartRateView30.setExeclData(rateList, true);
        } else {
            //清空Chart
            that.heartRateView30.setExeclData(new ArrayList<RateHistoryData>(), true);
            // The half-hour chart has just been given an empty list, so it holds no stale rows
            // while hidden.
            that.heartRateView30.setVisibility(View.GONE);
            that.heartRateView5.setVisibility(View.VISIBLE);
            // estimated maximum heart rate from the user's age
            float maxRate = 220 - SqlHelperUtil.getUserbean(that.appContext).getAge();
            // Grid lines run from 50 to 100 percent of 220 minus the stored user age, and the
            // first argument is 10 percent of that value. Example: age 40 gives 180, so lines fall
            // at 90, 108, 126, 144, 162 and 180, and the first argument is 18.
            float[] yvalues = new float[]{0.5f * maxRate, 0.6f * maxRate,
                    0.7f * maxRate, 0.8f * maxRate, 0.9f * maxRate, maxRate * 1.0f};
            that.heartRateView5.setExeclProperty(0.1f * maxRate, yvalues, true);
            that.heartRateView5.setBgColor(that.bgColor);
            that.heartRateView5.setDataColor(that.dataColors);
            that.heartRateView5.setExeclData(rateList, true);
            Logger.t("RateViewHolder").i("-------------************************ RateSize = " + rateList.size());
        }


        // filterForValue is true when at least one value of the current mode lies within 30 to 200
        // inclusive. Half-hour mode checks getRate30 per row; otherwise each non-null slot is
        // checked. Example: slots 25, 0 and 210 give false, while a single 200 gives true.
        boolean filterForValue = false;
        if (rateList.size() != 0) {
            boolean b = false;
            if (that.rightText) {
                for (RateHistoryData rateOneDay : rateList) {
                    if (rateOneDay.getRate30() >= 30 && rateOneDay.getRate30() <= 200) {
                        b = true;
                    }
                }
            } else {
                for (RateHistoryData rateOneDay : rateList) {
                    for (int k = 0; k < rateOneDay.getRateArr5().length; k++) {
                        //rate5 for 数据
                        if ((rateOneDay.getRateArr5()[k] != null) && rateOneDay.getRateArr5()[k] >= 30 && rateOneDay.getRateArr5()[k] <= 200) {
                            b = true;
                        }
                    }
                }
            }

            filterForValue = b;
        }

        // An in-range value shows the header and keeps the per-minute chart visible only in
        // per-minute mode. With no non-zero slot, tvNoData appears, the header hides and the
        // per-minute chart turns INVISIBLE, keeping its space. Non-zero but out-of-range values
        // still show the header and the per-minute chart. In half-hour mode without an in-range
        // value, filterValue is false, so tvNoData appears beside the visible half-hour chart.
        if (filterForValue) {
            that.tvNoData.setVisibility(View.GONE);
            that.mHeartLasterLay.setVisibility(View.VISIBLE);
            that.heartRateView5.setVisibility(that.rightText ? View.GONE : View.VISIBLE);
        } else {
            if (!filterValue) {
                //全无数据
                that.tvNoData.setVisibility(View.VISIBLE);
                that.mHeartLasterLay.setVisibility(View.GONE);
                that.heartRateView5.setVisibility(View.INVISIBLE);
            } else {
                that.tvNoData.setVisibility(View.GONE);
                that.mHeartLasterLay.setVisibility(View.VISIBLE);
                that.heartRateView5.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True for any non-null, non-empty string other than "null" in any letter case; "0" passes
     * here and the caller rejects it.
     */
    private static boolean isValueBpm(String lasterHeartView) {

        return lasterHeartView != null && lasterHeartView.length() != 0 && !lasterHeartView.equalsIgnoreCase("null");
    }

    /**
     * After the base call, it stops if there is no activity or mLayout is unbound. Database reads
     * and the 12/24-hour preference lookup run on an HBThreadPools worker; only refreshData runs
     * on the UI thread, through runOnUiThread.
     */
    @Override
    public final void setTitleAndRefresh(String title, boolean isCurrent) {
        super.setTitleAndRefresh(title, isCurrent);
        if (super.activity == null || mLayout == null) {
            return;
        }

        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<RateHistoryData> rateList = new ArrayList<RateHistoryData>();
                // Per-minute (type 5) rows of the day; without them, the half-hour rows.
                final boolean is30Bpm = loadRates(title, rateList);
                // Read on the worker with the application context and handed to refreshData as a
                // final local.
                final boolean is24HourType = SpUtil.is24HourType(activity.getApplicationContext());
                final boolean hasRate30Data = is30Bpm && !rateList.isEmpty();
                // Set before posting: the 30-minute chart only when the half-hour rows have data.
                rightText = hasRate30Data;

                // Stored before the post so refreshData's isCurrentDay check compares against this
                // day.
                RateViewHolder.this.currentDate = title;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(RateViewHolder.this, is24HourType, rateList);
                        Logger.t("RateViewHolder").d("---->>>>>>心率 setTitleAndRefresh title=" + title + " dates=" + rateList.size() + ", date=" + currentDate + ",hasData:" + hasRate30Data + ",is30MinBpmOn=" + is30Bpm);
                    }
                });
            }
        });
    }

    /** Fills out with the day's rates; true when they are the half-hour rows (no per-minute rows). */
    private static boolean loadRates(String day, List<RateHistoryData> out) {
        // One Gson instance decodes both JSON arrays of every row.
        Gson gson = new Gson();
        List<RateFiveThirtyBeanNew> five = SqlHelperUtil.getInstance().getRateFiveThirtyBean5ListData(day);
        if (five != null) {
            for (RateFiveThirtyBeanNew bean : five) {
                int[] ecg = gson.fromJson(bean.mEcg, int[].class);
                int[] ppg = gson.fromJson(bean.mPpg, int[].class);
                // For each of the five slots, the ECG value is used when the ECG array has exactly
                // five entries and that slot is non-zero. Otherwise the PPG value is used when its
                // array has exactly five entries; otherwise the slot stays null. Example: ECG
                // [0,70,0,0,0] and PPG [68,69,67,66,65] give [68,70,67,66,65].
                Integer[] rates = new Integer[5];
                for (int k = 0; k < 5; k++) {
                    if (ecg != null && ecg.length == 5 && ecg[k] != 0) {
                        rates[k] = ecg[k];
                    } else if (ppg != null && ppg.length == 5) {
                        rates[k] = ppg[k];
                    }
                }
                // The half-hour rate argument is 0 here; in per-minute mode refreshData reads
                // these rows only through their five-slot arrays.
                out.add(new RateHistoryData(bean.mDataTypes, bean.mTime, 0, rates, bean.mSport, bean.mWear));
            }
        }
        // Any per-minute row makes this return false before the half-hour table is queried, so one
        // list never mixes the two sources.
        if (!out.isEmpty()) {
            return false;
        }
        List<HalfHourRate> half = SqlHelperUtil.getInstance().getHalfHourRateListData(day);
        if (half != null) {
            for (HalfHourRate rate : half) {
                // Half-hour rows get type 30, an empty slot array and 0 as the last argument; the
                // empty array keeps refreshData's per-minute scans from finding values.
                out.add(new RateHistoryData(30, rate.getTime(), rate.getRate(), new Integer[0], rate.getSportValue(), 0));
            }
        }
        // Returns true even when no half-hour rows exist; setTitleAndRefresh then treats the empty
        // list as not being half-hour data.
        return true;
    }

    /**
     * Rapid repeat taps are ignored. The manual-measurement history opens when the read manager
     * reports heart manual measurement support; otherwise the regular rate history opens. Both
     * receive title under the "day" extra, and any exception from starting them is printed, not
     * thrown.
     */
    @Override
    public final void onClick(View v) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }

        try {
            if(ManualMeasurementReadManager.getInstance().isSupportHeartManualMeasurement()){
                Intent intent = new Intent(activity, RateManualMeasurementHistoryActivity.class);
                intent.putExtra("day", title);
                activity.startActivity(intent);
            }else {
                Intent intent = new Intent(activity, RateHistoryActivity.class);
                intent.putExtra("day", title);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
