/*
 * Loads the HRV records for one date on the calling thread, then redraws the HRV card on the
 * activity's UI thread. The UI step sets up the chart's axes, paint and no-data text and feeds it
 * ten-minute data built from the records. It then styles the first data set and shows an HRV score
 * worked out from the records' RR values. Whether that score or "--" is shown, and whether the
 * value layout is visible, depends on the RR count and the score.
 */
package com.evmero.zaltevia.activity.homehold;

import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.Spo2hChartViewUtil;

import java.util.List;

public final class HrvDataUpdater  implements Runnable {

    public final HrvViewHodler holder;
    public final String date;
    public final boolean isDetailMode;

    public HrvDataUpdater(HrvViewHodler holder,String date,boolean isDetailMode) {
        this.holder = holder;
        this.date = date;
        this.isDetailMode = isDetailMode;
    }

    @Override
    public final void run() {
        // The query runs on whatever thread calls run; only the view work below is posted to the
        // UI thread.
        final List<HRVBean> list = SqlHelperUtil.getInstance().getHrvListData(date);
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                HrvViewHodler hvvh = holder;
                hvvh.mHrvLayout.setOnClickListener(hvvh);
                // The all-day flag comes from the first record alone, and an empty list counts as
                // not all-day.
                boolean isAllDayHrv = !list.isEmpty() ? SqlHelperUtil.isAllDayHrv(list.get(0)) : false;
                Spo2hChartViewUtil chartViewUtil = new Spo2hChartViewUtil(hvvh.mChartViewHRV, null, isDetailMode,
                        210.0F, 0.0F, hvvh.stringNoData, 7, isAllDayHrv);
                hvvh.mChartViewHRV.getAxisLeft().setDrawLabels(false);
                hvvh.mChartViewHRV.getXAxis().setTextColor(hvvh.noDataHRVColor);
                hvvh.mChartViewHRV.getXAxis().setDrawLabels(true);
                Paint infoPaint = hvvh.mChartViewHRV.getPaint(Chart.PAINT_INFO);
                infoPaint.setTextSize(BaseUtil.spToPx(hvvh.appContext));
                hvvh.mChartViewHRV.setNoDataTextColor(hvvh.noDataHRVColor);
                hvvh.mChartViewHRV.setNoDataText(hvvh.mNodata);
                hvvh.mChartViewHRV.setTouchEnabled(false);
                hvvh.mChartViewHRV.invalidate();
                // The value is reset to "--" before drawing, so it stays that way when the chart
                // ends up with no data.
                hvvh.mLastHRVvalue.setText("--");
                chartViewUtil.updateChartView(new HRVOriginUtil(list).getTenMinuteData());
                if (!list.isEmpty()) {
                    // If the chart has no data, the score is skipped, the text stays "--" and the
                    // layout keeps its previous visibility.
                    LineData data = hvvh.mChartViewHRV.getData();
                    if (data != null) {
                        LineDataSet set = data.getDataSetByIndex(0);
                        if (set != null) {
                            set.setDrawValues(false);
                            set.setColor(hvvh.noDataHRVColor);
                        }
                        // The score is worked out from the RR values of every record. The length
                        // of that array chooses between the two display rules below.
                        double[] rrArr = BaseUtil.getRRArr(list);
                        int hrvScore = BaseUtil.getHRVScore(rrArr);
                        // fewer than 1500 RR values: the score is only shown when positive
                        if (rrArr.length < 1500) {
                            if (hrvScore > 0) {
                                hvvh.mLastHRVvalue.setVisibility(View.VISIBLE);
                                hvvh.mLinearLayout.setVisibility(View.VISIBLE);
                                Logger.t("HrvViewHodler").i("-------------------设置游标可见3");
                                SqlHelperFunctions.setTextConcatIntString(hrvScore, "", hvvh.mLastHRVvalue);
                            } else {
                                hvvh.mLastHRVvalue.setText("--");
                                hvvh.mLinearLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // With at least 1500 RR values the layout is always shown. Only a
                            // score of exactly 0 becomes "--", so a negative score is printed as a
                            // number.
                            if (hrvScore == 0) {
                                hvvh.mLastHRVvalue.setText("--");
                            } else {
                                SqlHelperFunctions.setTextConcatIntString(hrvScore, "", hvvh.mLastHRVvalue);
                            }
                            hvvh.mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty list blanks the value and hides the layout.
                    hvvh.mLastHRVvalue.setText("");
                    hvvh.mLinearLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
