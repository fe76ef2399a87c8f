/*
 * Runs one of two jobs on the blood composition history screen, chosen by pageType. Page 0
 * captures the header and the scroll content as bitmaps, joins them and hands the image to
 * ShareUtil; any exception is printed and swallowed. Any other page copies precomputed strings
 * into the summary views and rebuilds the activity's grouped slots from its measurement list
 * through BloodCompositionSubscriber. It then shows either the chart or the no-data tip.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
import android.view.View;

import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.zaltevia.history.BloodCompositionSubscriber;
import rx.Observable;

public final class BloodCompositionTask implements Runnable {
    public final int pageType;
    public final BloodCompositionHistoryActivity activity;

    public BloodCompositionTask(BloodCompositionHistoryActivity activity, int pageType) {
        this.pageType = pageType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (pageType) {
            case 0: {
                int defaultIndex = BloodCompositionHistoryActivity.DEFAULT_INDEX;
                try {
                    Bitmap bitmap1 = BaseUtil.getViewBitmap(activity.headLayout);
                    Bitmap bitmap2 = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
                    Bitmap bitmap = BaseUtil.combineBitmap(bitmap1, bitmap2);
                    (new ShareUtil(activity)).shareAction(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                activity.tvMaxValue.setText(activity.tempTextP);
                activity.tvMinValue.setText(activity.tempTextQ);
                activity.tvAvgValue.setText(activity.tempTextR);

                // A null list is treated like an empty one: every range and average shows the
                // placeholder instead of values from an earlier load.
                if (activity.bloodCompositionList != null && !activity.bloodCompositionList.isEmpty()) {
                    // Each range joins two stored strings with a hyphen; for example, "1.2" and
                    // "3.4" give "1.2-3.4".
                    activity.tvRangTAG.setText(String.format("%s-%s", activity.tempTextT, activity.tempTextS));
                    activity.tvRangTCHO.setText(String.format("%s-%s", activity.tempTextW, activity.tempTextV));
                    activity.tvRangHDL.setText(String.format("%s-%s", activity.tempTextZ, activity.tempTextY));
                    activity.tvRangLDL.setText(String.format("%s-%s", activity.tempTextC, activity.tempTextB));
                    activity.tvAvgTAG.setText(activity.tempTextU);
                    activity.tvAvgTCHO.setText(activity.tempTextX);
                    activity.tvAvgHDL.setText(activity.tempTextA);
                    activity.tvAvgLDL.setText(activity.tempTextD);
                } else {
                    String cymbal="- -";
                    activity.tvRangTAG.setText(cymbal);
                    activity.tvRangTCHO.setText(cymbal);
                    activity.tvRangHDL.setText(cymbal);
                    activity.tvRangLDL.setText(cymbal);
                    activity.tvAvgTAG.setText(cymbal);
                    activity.tvAvgTCHO.setText(cymbal);
                    activity.tvAvgHDL.setText(cymbal);
                    activity.tvAvgLDL.setText(cymbal);
                }

                LinkedList<List<BloodCompositionBean>> groupedBeans = activity.groupedBeans;
                // Both collections are cleared first, so entries from an earlier run do not mix
                // with this one.
                groupedBeans.clear();
                activity.dataItems.clear();
                float[] max = new float[activity.slotsPerDay];
                float[] min = new float[activity.slotsPerDay];

                // Seeds 48 empty placeholder lists, so there is an entry for each key from 0 to 47
                // produced by the grouping below.
                for (int i = 0; i < 48; i++) {//初始化
                    groupedBeans.add(Collections.emptyList());
                }

                List<BloodCompositionBean> beans = activity.bloodCompositionList != null ? activity.bloodCompositionList : Collections.<BloodCompositionBean>emptyList();
                // Groups by getHMValue() divided by 30 with integer division: a value of 95 lands
                // in key 3 and 29 in key 0. No scheduler is applied, so grouping and the
                // subscriber run on this thread before the visibility changes below.
                Observable.from(beans).groupBy(bean -> bean.getTime().getHMValue() / 30)
                        .subscribe(new BloodCompositionSubscriber(activity, max, min));

                // With no data the chart becomes INVISIBLE and keeps its layout space, while the
                // tip is GONE only when data exists.
                activity.bcVIEW.setVisibility(beans.isEmpty() ? View.INVISIBLE : View.VISIBLE);//有数据就显示
                activity.tvNoData.setVisibility(!beans.isEmpty()  ? View.GONE: View.VISIBLE);//没数据话显示tips

                if (!beans.isEmpty()) {
                    // Reached only with a non-null, non-empty list. Uric acid mode passes
                    // isUricAcidMgdL, and any other mode passes isBloodFatsMgdL. The third
                    // argument is true only outside uric acid mode.
                    activity.bcVIEW.setBloodCompositionData(activity.bloodCompositionList, activity.isUricAcidMode ? activity.isUricAcidMgdL : activity.isBloodFatsMgdL, !activity.isUricAcidMode , activity.is24Hour, true,false);
                }
                break;
            }
        }
    }
}
