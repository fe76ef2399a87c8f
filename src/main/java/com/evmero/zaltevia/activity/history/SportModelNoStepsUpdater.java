/*
 * Loads the workout stored under position and shows it on the no-steps sport history screen. run()
 * reads the head row and the origin rows on its calling thread, then posts a Runnable to the UI
 * thread. That Runnable fills the date, calorie, duration, rate and pause views only when the head
 * has a start time. It always rebuilds three int series from the origin rows and redraws three
 * charts. Go by the loop, not the field names: rateData holds each row's kcal and stepData its
 * rate.
 */
package com.evmero.zaltevia.activity.history;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.List;

import app.logging.StringFormatter;

public final class SportModelNoStepsUpdater implements Runnable {
    public final SportModelHistoryNoStepsActivity activity;
    public final int position;

    public SportModelNoStepsUpdater(SportModelHistoryNoStepsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        SqlHelperUtil instance = SqlHelperUtil.getInstance();
        int position = this.position;
        // position is used directly as the lookup key for both the head query and the origin
        // query.
        final SportModelHeadBean headBean = instance.getSportModelHead(position);
        int defaultCrc = SportModelHistoryNoStepsActivity.defaultCrc;
        Logger.t("SportModelHistoryNoStepsActivity").e("获取SportModelHeadBean数据：" + headBean.toString());
        SqlHelperUtil sqlHelper = SqlHelperUtil.getInstance();
        final List originList = sqlHelper.getSportModelOrigin(position);
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                int defaultCrc = SportModelHistoryNoStepsActivity.defaultCrc;

                SportModelHeadBean bean;
                TimeBean time = (bean = headBean).getStartTime();
                // Without a start time, every headline view keeps its earlier text, yet the series
                // and charts below are still rebuilt.
                if (time != null) {

                    TextView tvDate = SportModelNoStepsUpdater.this.activity.tvDate;
                    String text = time.getDateForDb() + "\n" + time.getClockAndSecond();
                    tvDate.setText(text);

                    TextView tvKcal = SportModelNoStepsUpdater.this.activity.tvKcal;
                    text = bean.getKcalStr();
                    String mStrKcal = SportModelNoStepsUpdater.this.activity.mStrKcal;
                    // The unit text after the number gets a 35 px absolute size; for "85" and
                    // "kcal", the span covers indices 2 to 6.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("" + text);
                    int end = builder.length();
                    builder.append(mStrKcal);
                    builder.setSpan(new AbsoluteSizeSpan(35), end, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvKcal.setText(builder);
                    // act is read again before each call, and each read returns the same activity
                    // field.
                    SportModelHistoryNoStepsActivity act = SportModelNoStepsUpdater.this.activity;
                    text = "" + bean.getSportTimeStr();
                    act.setTwoLineText(act.tvSportTime, text, act.mStrSportTime);
                    act = SportModelNoStepsUpdater.this.activity;
                    act.setTwoLineText(act.tvOxgenSportTime, bean.getOxsporttimestr(), act.mStrOxgenSporttime);
                    act = SportModelNoStepsUpdater.this.activity;
                    text = "" + bean.getAverrate();
                    act.setTwoLineText(act.tvAverate, text, act.mStrAverate);
                    act = SportModelNoStepsUpdater.this.activity;
                    act.setTwoLineText(act.tvPauseTime, bean.getPauseTimeStr(), act.mStrPauseTime);
                    act = SportModelNoStepsUpdater.this.activity;
                    text = "" + bean.getPauseCount();
                    act.setTwoLineText(act.tvPauseCount, text, act.mStrPauseCount);
                }

                SportModelHistoryNoStepsActivity sportAct = SportModelNoStepsUpdater.this.activity;
                // New arrays are allocated on each run, so an empty origin list yields zero-length
                // series for all three charts.
                int size = originList.size();
                sportAct.rateData = new int[size];
                sportAct.stepData = new int[size];
                sportAct.sportData = new int[size];

                // size is reused as the loop index, bounded by originList.size() again, which
                // equals the array length.
                for (size = 0; size < originList.size(); size++) {
                    SportModelOriginBean origin = (SportModelOriginBean) originList.get(size);
                    // rateData receives kcal, stepData receives rate and sportData the sport
                    // count, in row order.
                    sportAct.rateData[size] = origin.getKcal();
                    sportAct.stepData[size] = origin.getRate();
                    sportAct.sportData[size] = origin.getSportCount();
                }

                // The log labels follow the contents, not the field names: "kcal:" prints rateData
                // and "heart:" prints stepData.
                Printer kcalPrinter = Logger.t("SportModelHistoryNoStepsActivity");
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("kcal:");
                kcalPrinter.i(app.logging.StringFormatter.appendList(sportAct.rateData, logBuilder));
                Printer heartPrinter = Logger.t("SportModelHistoryNoStepsActivity");
                logBuilder = new StringBuilder();
                logBuilder.append("heart:");
                heartPrinter.i(app.logging.StringFormatter.appendList(sportAct.stepData, logBuilder));
                Printer sportPrinter = Logger.t("SportModelHistoryNoStepsActivity");
                logBuilder = new StringBuilder();
                logBuilder.append("sport:");
                sportPrinter.i(app.logging.StringFormatter.appendList(sportAct.sportData, logBuilder));
                // chartUtilStep draws the kcal series with typeRate, and chartUtilRate draws the
                // rate series with typeStep; only the sport chart pairs matching names.
                sportAct.chartUtilStep.updateChartView(sportAct.rateData, sportAct.typeRate);
                sportAct.chartUtilRate.updateChartView(sportAct.stepData, sportAct.typeStep);
                sportAct.chartUtilSport.updateChartView(sportAct.sportData, sportAct.typeSport);

                // The first unit label is built from the kcal unit plus "/" and is passed with the
                // minute unit to StringFormatter.setText for tvStepUnit.
                StringFormatter.setText((new StringBuilder()).append(SportModelNoStepsUpdater.this.activity.mUnitkcal).append("/"), SportModelNoStepsUpdater.this.activity.mUnitMinute, SportModelNoStepsUpdater.this.activity.tvStepUnit);
                StringFormatter.setText((new StringBuilder()).append("J/"), SportModelNoStepsUpdater.this.activity.mUnitMinute, SportModelNoStepsUpdater.this.activity.tvSportUnit);
            }
        };

        this.activity.runOnUiThread(runnable);
    }
}
