/*
 * Loads one recorded workout and shows it on the sport history screen. run() queries the head row
 * and the origin rows for the activity's crc on whatever thread calls it. It then posts a Runnable
 * to the UI thread that fills the summary views and turns the origin rows into parallel int arrays
 * stored on the activity. That Runnable also logs three of the arrays and redraws the step, rate
 * and sport charts.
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
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.List;

import app.logging.StringFormatter;

public final class SportModelHeadUpdater implements Runnable {
    public final SportModelHistoryActivity activity;

    public SportModelHeadUpdater(SportModelHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SqlHelperUtil instance = SqlHelperUtil.getInstance();
        SportModelHistoryActivity act = this.activity;
        // The head query and the origin query below both use act.crc, so the summary and the
        // series come from the same key.
        final SportModelHeadBean headBean = instance.getSportModelHead(act.crc);
        int defaultMode = SportModelHistoryActivity.defaultMode;
        Logger.t("SportModelHistoryActivity").e("获取SportModelHeadBean数据：" + headBean.toString());
        SqlHelperUtil sqlHelper = SqlHelperUtil.getInstance();
        int crc = act.crc;
        final List originList = sqlHelper.getSportModelOrigin(crc);
        SportModelHistoryActivity h5act = act;
        // The queries run before this Runnable exists, and only view work happens inside it;
        // runOnUiThread runs it at once if already on the UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                TextView tvDate = SportModelHeadUpdater.this.activity.tvDate;
                SportModelHeadBean bean = headBean;

                String text = bean.getStartTime().getDateForDb() + "\n" + bean.getStartTime().getClockAndSecond();
                tvDate.setText(text);
                TextView tvKcal = SportModelHeadUpdater.this.activity.tvKcal;
                text = bean.getKcalStr();
                String mStrKcal = SportModelHeadUpdater.this.activity.mStrKcal;
                // The number keeps the view's text size, while the unit text gets a 35 px absolute
                // size span. For "120" plus "kcal", the span covers indices 3 to 7.
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("" + text);
                int end = builder.length();
                builder.append(mStrKcal);
                builder.setSpan(new AbsoluteSizeSpan(35), end, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvKcal.setText(builder);
                h5act.setTwoLineText(h5act.tvSportTime, "" + bean.getSportTimeStr(), h5act.mStrSportTime);
                h5act.setTwoLineText(h5act.tvOxgenSportTime, bean.getOxsporttimestr(), h5act.mStrOxgenSporttime);
                h5act.setTwoLineText(h5act.tvAverate, "" + bean.getAverrate(), h5act.mStrAverate);
                h5act.setTwoLineText(h5act.tvStep, "" + bean.getStepCount(), h5act.mStrStep);

                // The unit preference decides between mile-based and kilometre-based distance and
                // pace strings.
                if (BaseUtil.isOpenLengthInch(SportModelHeadUpdater.this.activity.selfRef)) {
                    h5act.setTwoLineText(h5act.tvDistanced, bean.getDistanecMileString(), h5act.mStrDistance);
                    h5act.setTwoLineText(h5act.tvPace, bean.getPeisuMileStr(), h5act.mStrPeisu);
                } else {
                    h5act.setTwoLineText(h5act.tvDistanced, bean.getDistanceKmStr(), h5act.mStrDistance);
                    h5act.setTwoLineText(h5act.tvPace, bean.getPeisuStr(h5act.isInch), h5act.mStrPeisu);
                }

                h5act.setTwoLineText(h5act.tvPauseTime, bean.getPauseTimeStr(), h5act.mStrPauseTime);
                h5act.setTwoLineText(h5act.tvPauseCount, "" + bean.getPauseCount(), h5act.mStrPauseCount);
                SportModelHistoryActivity sportAct = SportModelHeadUpdater.this.activity;
                int size = originList.size();
                // Fresh arrays sized to the row count replace the earlier ones on each run, so an
                // empty origin list gives zero-length series to the charts.
                sportAct.stepData = new int[size];
                sportAct.distanceData = new int[size];
                sportAct.kcalData = new int[size];
                sportAct.rateData = new int[size];
                sportAct.sportData = new int[size];

                // Index i of every array comes from origin row i, which keeps the five series
                // aligned. Only step, rate and sport are logged and charted here.
                for (int index = 0; index < size; index++) {
                    SportModelOriginBean origin = (SportModelOriginBean) originList.get(index);
                    sportAct.stepData[index] = origin.getStepCount();
                    sportAct.distanceData[index] = origin.getDistance();
                    sportAct.kcalData[index] = origin.getKcal();
                    sportAct.rateData[index] = origin.getRate();
                    sportAct.sportData[index] = origin.getSportCount();
                }

                Printer logT = Logger.t("SportModelHistoryActivity");

                StringBuilder builder2 = new StringBuilder();
                builder2.append("step:");
                logT.i(app.logging.StringFormatter.appendList(sportAct.stepData, builder2));
                logT = Logger.t("SportModelHistoryActivity");
                builder2 = new StringBuilder();
                builder2.append("heart:");
                logT.i(app.logging.StringFormatter.appendList(sportAct.rateData, builder2));
                logT = Logger.t("SportModelHistoryActivity");
                builder2 = new StringBuilder();
                builder2.append("sport:");
                logT.i(app.logging.StringFormatter.appendList(sportAct.sportData, builder2));

                // The step chart always gets mode 0, while the rate and sport charts use the modes
                // stored on the activity.
                sportAct.stepChartUtil.updateChartView(sportAct.stepData, 0);
                sportAct.rateChartUtil.updateChartView(sportAct.rateData, sportAct.modeThree);
                sportAct.sportChartUtil.updateChartView(sportAct.sportData, sportAct.modeFour);
                // Both unit labels are built as a prefix plus "/" and passed, together with the
                // minute unit and the target TextView, to StringFormatter.setText.
                StringFormatter.setText((new StringBuilder()).append(sportAct.mUnitStep).append("/"), sportAct.mUnitMinute, sportAct.tvStepUnit);
                StringFormatter.setText((new StringBuilder()).append("J/"), sportAct.mUnitMinute, sportAct.tvSportUnit);
            }
        };
        this.activity.runOnUiThread(runnable);
    }
}
