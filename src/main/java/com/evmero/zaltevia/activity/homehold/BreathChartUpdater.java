/*
 * Swaps the blood-oxygen card into its breathing-chart mode and fills it. run hides the laster
 * layout, shows the breath layout, styles the chart through a Spo2hChartViewUtil and the skin
 * color, then draws ten-minute data that Spo2hOriginUtil builds from dataList. The right-hand
 * value shows the third entry of the one-day array, or "--" when that entry is zero. It reads and
 * writes the holder's views directly, so it has to run on the thread that owns them.
 */
package com.evmero.zaltevia.activity.homehold;

import android.graphics.Paint;

import com.github.mikephil.charting.charts.Chart;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.Spo2hChartViewUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class BreathChartUpdater implements Runnable
{
    public final Spo2hViewHolder holder;
    public final boolean is24Hour;
    public final List dataList;
    public BreathChartUpdater(Spo2hViewHolder holder, boolean is24Hour, List dataList)
    {
        this.holder = holder;
        this.is24Hour = is24Hour;
        this.dataList = dataList;
    }

    @Override
    public final void run()
    {
        Spo2hViewHolder holder = this.holder;
        holder.mSpo2hLasterlayout.setVisibility(View.GONE);
        holder.mBreathlvLayout.setVisibility(View.VISIBLE);
        // One util object configures the chart here and is reused below to draw either the
        // ten-minute data or an empty list, so every path leaves the chart redrawn.
        Spo2hChartViewUtil utils = new Spo2hChartViewUtil(holder.mBreathlvChartView, null, is24Hour, 50.0F, 0.0F, holder.stringNoData, 3);
        // The skin color is kept on the holder as noDataColor and reused for the line, the axis
        // labels and the no-data text.
        holder.noDataColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath);
        utils.setChartLineColor(holder.noDataColor, false);
        holder.mBreathlvChartView.getAxisLeft().setDrawLabels(false);
        holder.mBreathlvChartView.getXAxis().setTextColor(holder.noDataColor);
        holder.mBreathlvChartView.getXAxis().setDrawLabels(true);
        Paint paint = holder.mBreathlvChartView.getPaint(Chart.PAINT_INFO);

        (paint == null ? null : paint).setTextSize(BaseUtil.spToPx(holder.appContext));
        holder.mBreathlvChartView.setTouchEnabled(false);
        holder.mBreathlvChartView.setNoDataText(holder.noDataStr);
        holder.mBreathlvChartView.setNoDataTextColor(holder.noDataColor);
        holder.mBreathlvChartView.invalidate();
        // Null and empty input take the same branch: the right value and average views are hidden
        // and the chart is drawn empty.
        if (this.dataList != null && !this.dataList.isEmpty()) {
            Spo2hOriginUtil spo2hDataHelper = new Spo2hOriginUtil(this.dataList);
            List<Map<String, Float>> tenMinuteData = spo2hDataHelper.getTenMinuteData(3);
            int[] averList;
            int aver;
            // The chart is drawn before the empty check below, so an empty ten-minute result still
            // replaces what was shown.
            utils.updateChartView(tenMinuteData);

            if (tenMinuteData != null && !tenMinuteData.isEmpty()) {
                holder.mBreathlvRightLayout.setVisibility(View.VISIBLE);
                averList = spo2hDataHelper.getOnedayDataArr(3);
                // Zero is shown as "--" rather than "0%"; a value of 96 becomes "96%".
                aver = averList[2];
                if (aver == 0) {
                    holder.mBreathlvRightLayoutValue.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatIntString(aver, "%", holder.mBreathlvRightLayoutValue);
                }
            } else {
                holder.mBreathlvRightLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mBreathlvRightLayout.setVisibility(View.GONE);
            holder.mAverSpo2hTvTime.setVisibility(View.INVISIBLE);
            holder.mAverSpo2hTv.setVisibility(View.INVISIBLE);
            utils.updateChartView(Collections.EMPTY_LIST);
        }
    }
}
