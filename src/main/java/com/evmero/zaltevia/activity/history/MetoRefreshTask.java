/*
 * Runnable for the Meto history screen that either shares a screenshot or refreshes the page from
 * values the activity has already computed. Action 0 posts work to the UI thread that captures the
 * header and the nsvMeto scroll view, combines them and hands the image to the share helper. Other
 * actions set the max, min and average values and their time labels. They then either show the
 * no-data text or sort the half-day items, reset the activity's chart lists and group the items by
 * MetoBeanTimeMapper into a MetoDataLoader given two fresh per-slot arrays.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

import app.zaltevia.history.MetoBeanTimeMapper;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public final class MetoRefreshTask implements Runnable {

    public final int action;
    public final MetoHistoryActivity activity;

    public MetoRefreshTask(MetoHistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The tap starts this on a new thread, so the capture and share are posted to the
                // UI thread.
                activity.runOnUiThread(this::shareImage);
                break;
            default:
                onRefreshed();
        }
    }

    private void shareImage() {
        // Any exception while capturing or sharing is caught and printed, so it does not escape
        // the runnable posted to the UI thread.
        try {
            Bitmap header = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap netScrollViewBitMap = BaseUtil.getNetScrollViewBitMap(activity.nsvMeto);
            Bitmap combinedBitmap = BaseUtil.combineBitmap(header, netScrollViewBitMap);
            new ShareUtil(activity).shareAction(combinedBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRefreshed() {
        activity.tvMaxValue.setText(activity.maxValueText);
        activity.tvMinValue.setText(activity.minValueText);
        activity.tvAvgValue.setText(activity.avgValueText);

        activity.tvMaxValueDetectTime.setText(activity.maxValueTimeText);
        activity.tvMinValueDetectTime.setText(activity.minValueTimeText);
        activity.tvAvgValueDetectTime.setText(activity.avgValueTimeText);

        List<MetoBean> halfDayItems = activity.halfDayItems;
        for (MetoBean metoBean : halfDayItems) {
            Logger.t("-梅脱历史-").e("@@@###" + metoBean.toString());
        }

        // An empty list skips grouping entirely, so metoValueDataList, metoBeanGroups and
        // metoDataItems keep whatever they held before.
        if (halfDayItems.isEmpty()) {
            activity.tvNoData.setVisibility(View.VISIBLE);
            activity.metoView.setVisibility(View.INVISIBLE);
        } else {
            activity.tvNoData.setVisibility(View.INVISIBLE);
            activity.metoView.setVisibility(View.VISIBLE);
            Collections.sort(halfDayItems);

            MetoHistoryActivity that = activity;
            {
                // The three lists are cleared before the new grouping so entries from an earlier
                // load are not mixed with this one.
                that.metoValueDataList.clear();
                List<List<MetoBean>> goodMetoBeans = that.metoBeanGroups;
                {
                    goodMetoBeans.clear();
                    that.metoDataItems.clear();
                    // New zero-filled arrays of slotsPerDay floats are allocated on every refresh
                    // and handed to MetoDataLoader with the activity.
                    float[] firstSlotValues = new float[that.slotsPerDay];
                    float[] secondSlotValues = new float[that.slotsPerDay];
                    // Collections.emptyList is immutable, so later data for any of these 48
                    // entries has to be stored by replacing the entry, not by adding to it.
                    for (int i = 0; i < 48; i++) {
                        goodMetoBeans.add(Collections.<MetoBean>emptyList());
                    }

                    // groupBy keeps the order of items within each group, so the earlier sort
                    // means every group reaches MetoDataLoader in natural order.
                    Observable.from(halfDayItems)
                            .groupBy(new MetoBeanTimeMapper())
                            .subscribe(new MetoDataLoader(that, firstSlotValues, secondSlotValues));
                }
            }
        }
    }

}
