/*
 * Puts the blood-oxygen card into its oxygen mode and draws it. run hides the breath layout,
 * builds per-slot min, max and "breahbreak" values from dataList through
 * Spo2hOriginUtil.getMaxMinlist, and hands them to mChartViewSpo2h as a three-row int array
 * starting at 00:00. The slot count is 48 when AppSPUtil.isAllDaySPO2 is true and 42 otherwise.
 * The average text takes the third entry of getOnedayDataArr and is shown as "--" and hidden when
 * that entry is zero. Like the breath updater, it writes views directly.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.util.List;
import java.util.Map;

public final class Spo2hDataUpdater implements Runnable
{
    public final Spo2hViewHolder holder;
    public final List dataList;
    public Spo2hDataUpdater(Spo2hViewHolder holder, List dataList)
    {
        this.holder = holder;
        this.dataList = dataList;
    }

    @Override
    public final void run()
    {
        Spo2hViewHolder holder = this.holder;
        holder.mBreathlvLayout.setVisibility(View.GONE);
        holder.mSpo2hLasterlayout.setVisibility(View.VISIBLE);
        if (this.dataList != null && !this.dataList.isEmpty()) {
            holder.mSpo2hLayoutLaseter.setVisibility(View.VISIBLE);
            Logger.t("Spo2hViewHolder").e("===========>>>>>>>>>  data size = " + this.dataList.size());
            Spo2hOriginUtil helper = new Spo2hOriginUtil(this.dataList);
            // The same argument 5 is passed to getOnedayDataArr below; the breath updater passes 3
            // to both of its calls.
            List tenMinuteData = helper.getMaxMinlist(5);

            if (!tenMinuteData.isEmpty()) {
                int[][] spo2hs;
                if (AppSPUtil.isAllDaySPO2()) {
                    // Row 0 holds minimums, row 1 maximums and row 2 breath-break values, one
                    // column per map in tenMinuteData. The loop reads exactly as many maps as
                    // there are columns.
                    spo2hs = new int[3][48];
                    TimeBean timeBean = new TimeBean();
                    timeBean.setHour(0);
                    timeBean.setMinute(0);
                    float nums = 0.0F;

                    for (int max = 0; max < spo2hs[0].length; ++max) {
                        Map values = (Map) tenMinuteData.get(max);
                        float minValue = ((Float) values.get("min")).floatValue();
                        float maxValue = ((Float) values.get("max")).floatValue();
                        float breathBreak = ((Float) values.get("breahbreak")).floatValue();
                        // The casts truncate the float values, so 95.8 becomes 95.
                        spo2hs[0][max] = (int) minValue;
                        spo2hs[1][max] = (int) maxValue;
                        spo2hs[2][max] = (int) breathBreak;
                        nums += minValue + maxValue;
                    }

                    // If every min and max is zero, the chart gets null instead of an all-zero
                    // array, so such a day is passed the same way as no data at all.
                    if (nums != 0.0F) {
                        holder.mChartViewSpo2h.updateVlaue(timeBean, spo2hs);
                    } else {
                        holder.mChartViewSpo2h.updateVlaue(timeBean, (int[][]) null);
                    }
                } else {
                    spo2hs = new int[3][42];
                    TimeBean timeBean = new TimeBean();
                    timeBean.setHour(0);
                    timeBean.setMinute(0);
                    float nums = 0.0F;

                    for (int max = 0; max < spo2hs[0].length; ++max) {
                        Map values = (Map) tenMinuteData.get(max);
                        float minValue = ((Float) values.get("min")).floatValue();
                        float maxValue = ((Float) values.get("max")).floatValue();
                        float breathBreak = ((Float) values.get("breahbreak")).floatValue();
                        spo2hs[0][max] = (int) minValue;
                        spo2hs[1][max] = (int) maxValue;
                        spo2hs[2][max] = (int) breathBreak;
                        nums += minValue + maxValue;
                    }

                    if (nums != 0.0F) {
                        holder.mChartViewSpo2h.updateVlaue(timeBean, spo2hs);
                    } else {
                        holder.mChartViewSpo2h.updateVlaue(timeBean, (int[][]) null);
                    }
                }
            }

            // This is reached for both slot counts. An empty result hides the average layout and
            // clears its text, while the chart is left as it was.
            if (tenMinuteData.isEmpty()) {
                Logger.t("Spo2hViewHolder").e("===========>>>>>>>>>  tenMinuteData isEmpty ");
                holder.mSpo2hLayoutLaseter.setVisibility(View.GONE);
                holder.mAverSpo2hTv.setText("");
            } else {
                int[] averList = helper.getOnedayDataArr(5);
                int averValue = averList[2];
                holder.mSpo2hLayoutLaseter.setVisibility(View.VISIBLE);
                Logger.t("Spo2hViewHolder").e("===========>>>>>>>>>  aveValue = " + averValue);
                // Zero is treated as no usable average: the text is set to "--", both average
                // views are hidden, and ToastUtils.showDebug is called.
                if (averValue == 0) {
                    holder.mAverSpo2hTv.setText("--");
                    holder.mAverSpo2hTvTime.setVisibility(View.INVISIBLE);
                    holder.mAverSpo2hTv.setVisibility(View.INVISIBLE);
                    ToastUtils.showDebug("血氧数据统计无效 aveValue = 0");
                } else {
                    holder.mSpo2hLayoutLaseter.setVisibility(View.VISIBLE);
                    holder.mAverSpo2hTv.setVisibility(View.VISIBLE);
                    holder.mAverSpo2hTvTime.setVisibility(View.VISIBLE);
                    SqlHelperFunctions.setTextConcatIntString(averValue, "%", holder.mAverSpo2hTv);
                }
            }
        } else {
            holder.mSpo2hLayoutLaseter.setVisibility(View.GONE);
            holder.mAverSpo2hTv.setText("");
            holder.mAverSpo2hTvTime.setVisibility(View.INVISIBLE);
            holder.mAverSpo2hTv.setVisibility(View.INVISIBLE);
            // Null or empty input resets the chart with a 00:00 start and null values.
            holder.mChartViewSpo2h.updateVlaue(new TimeBean(0, 0), (int[][]) null);
        }
    }
}
