/*
 * Draws the home temperature card from a list of readings. run sets the view's time and unit mode
 * and clears earlier data. For a non-empty list, it shows the first valid reading as the latest
 * value and groups the readings with TemperatureTimeKeyFunc into 48-slot max and min arrays
 * through a TemptureGroupSubscriber. A null or empty list hides the latest-value layout and leaves
 * the chart empty.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.Collections;
import java.util.List;

import app.dispatch.TemperatureTimeKeyFunc;
import rx.Observable;

public final class TemptureViewUpdater implements Runnable
{
    public final TemptureViewHolder holder;
    public final boolean is24Hour;
    public final boolean isCelsius;
    public final List temptureList;
    public TemptureViewUpdater(TemptureViewHolder holder, boolean is24Hour, boolean isCelsius, List temptureList)
    {
        this.holder = holder;
        this.is24Hour = is24Hour;
        this.isCelsius = isCelsius;
        this.temptureList = temptureList;
    }

    @Override
    public final void run()
    {
        TemptureViewHolder holder = this.holder;
        holder.mTemptureView.setModle24(this.is24Hour, this.isCelsius, true);
        holder.mLayout.setOnClickListener(holder);
        // Data is cleared first, so an earlier chart does not stay on screen while the new groups
        // are collected.
        holder.mTemptureView.setTemptureData((float[])null, (float[])null, true);
        holder.mTemptureView.setThemeColor(holder.mTemptureColor);
        holder.mTemptureView.setHandlerOnTouchEvent(false);
        holder.mTemptureView.setDrawLeftValue(false);
        holder.mTemptureView.setDrawDashLine(false);
        holder.mTemptureView.setDrawBottomLine(false);
        if (this.temptureList != null && !this.temptureList.isEmpty()) {
            holder.mTemptureView.setDrawBottomTime(true);
            holder.mTemptureView.postInvalidate();
            // Sorts the caller's list in place using TemptureBean's ordering; both the loop below
            // and the grouping see that order.
            Collections.sort(this.temptureList);
            holder.mLayoutLast.setVisibility(View.VISIBLE);

            // Scans in sorted order and stops at the first reading BaseUtil.isTemptureValit
            // accepts. If none is valid, the value and time texts keep what they had.
            for (int temTempture = 0; temTempture < this.temptureList.size(); ++temTempture) {
                TemptureBean lasterBean = (TemptureBean) this.temptureList.get(temTempture);
                Logger.t("TemptureViewHolder").i("temptureBean:" + lasterBean.toString());
                float lasterTempture = lasterBean.getTempture();
                if (!BaseUtil.isTemptureValit(lasterTempture)) {
                    continue;
                }

                if (this.isCelsius) {
                    // Only the suffix differs between the two branches; getTemptureStr formats the
                    // number itself using holder.useFahrenheit.
                    holder.mLasterTemptureValueTv.setText(BaseUtil.getTemptureStr(lasterTempture, holder.useFahrenheit) + holder.mStrUnitC);
                } else {
                    holder.mLasterTemptureValueTv.setText(BaseUtil.getTemptureStr(lasterTempture, holder.useFahrenheit) + holder.mStrUnitF);
                }

                holder.tvLastTime.setText(holder.mStrLast + (this.is24Hour ? lasterBean.getTime().getClock() : lasterBean.getTime().getClock12()));
                break;
            }

            // Both 48-entry arrays start at zero and are handed to the subscriber, which draws
            // them on completion.
            float[] maxArr = new float[48];
            float[] mixArr = new float[48];
            Observable.from(this.temptureList).groupBy(new TemperatureTimeKeyFunc()).subscribe(new TemptureGroupSubscriber(holder, maxArr, mixArr));
        } else {
            holder.mTemptureView.setDrawBottomTime(false);
            holder.mTemptureView.postInvalidate();
            holder.mLayoutLast.setVisibility(View.GONE);
            holder.mTemptureView.setTemptureData((float[])null, (float[])null, true);
            holder.mTemptureView.postInvalidate();
        }

    }
}
