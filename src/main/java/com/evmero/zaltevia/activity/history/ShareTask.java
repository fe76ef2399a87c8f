/*
 * Runs one of three pressure history actions chosen by the action code. Code 0 shares a combined
 * image of the header and the scrolled content, and code 1 refreshes the expandable list. Any
 * other value fills the summary labels and rebuilds the half-hour data. The rebuild sorts the
 * readings, clears the activity's lists, seeds 48 empty groups and groups the readings with
 * PressureTimeMapper through RxJava. PressureGroupSubscriber finishes the rebuild on the same
 * activity fields.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.adapter.PressureAdapter;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.zaltevia.history.PressureTimeMapper;
import rx.Observable;

public final class ShareTask implements Runnable {
    public final int action;
    public final PressureHistoryActivity activity;

    public ShareTask(PressureHistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = action;
        PressureHistoryActivity a = activity;
        switch (i) {
            case 0:
                int DEFAULT_VALUE = PressureHistoryActivity.DEFAULT_VALUE;
                try {
                    // The header bitmap and the full scroll content bitmap are joined into one
                    // image before sharing. Any exception is printed, and nothing is shared.
                    Bitmap bitmap = BaseUtil.combineBitmap(BaseUtil.getViewBitmap(a.headLayout),
                            BaseUtil.getNetScrollViewBitMap(a.nsvPressure));
                    new ShareUtil(a).shareAction(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                a.expandAdapter.notifyDataSetChanged();
                break;
            default:
                // The labels take strings already prepared on the activity. The min and avg
                // detect-time views show displayDate and headerDate.
                a.tvMaxValue.setText(a.maxValueStr);
                a.tvMinValue.setText(a.minValueStr);
                a.tvAvgValue.setText(a.avgValueStr);
                a.tvMaxValueDetectTime.setText(a.detectTimeStr);
                a.tvMinValueDetectTime.setText(a.displayDate);
                a.tvAvgValueDetectTime.setText(a.headerDate);
                ArrayList<PressureBean> pressureBeans = a.halfPressureItems;
                Iterator<PressureBean> iterator = pressureBeans.iterator();
                while (iterator.hasNext()) {
                    PressureBean pressureBean = iterator.next();
                    Logger.t("-压力历史-").e("@@@###" + pressureBean.toString());
                }
                // With no readings, the chart is hidden and both group and item lists are cleared.
                // The flat list gets a new adapter over the empty list, so both lists redraw
                // empty.
                if (pressureBeans.isEmpty()) {
                    Logger.t("-压力历史-").e("-没有数据-: | \u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
                    a.tvNoData.setVisibility(View.VISIBLE);
                    a.pressureView.setVisibility(View.INVISIBLE);
                    a.pressureGroups.clear();
                    a.pressureItems.clear();
                    a.halfAdapter = new PressureAdapter(pressureBeans);
                    a.rvHalfPressure.setAdapter(a.halfAdapter);
                    a.halfAdapter.notifyDataSetChanged();
                    a.expandAdapter.notifyDataSetChanged();
                } else {
                    a.tvNoData.setVisibility(View.INVISIBLE);
                    a.pressureView.setVisibility(View.VISIBLE);
                    // Readings are sorted before grouping, and groupBy keeps source order, so each
                    // group receives its elements in PressureBean order.
                    Collections.sort(pressureBeans);
                    a.pressureGroups.clear();
                    a.pressureItems.clear();
                    a.detailItems.clear();
                    // Both arrays have slotCount entries and start at 0 by Java default.
                    // PressureGroupSubscriber reads them back in onCompleted.
                    int[] maxArr = new int[a.slotCount];
                    int[] minArr = new int[a.slotCount];
                    // These 48 placeholders are later trimmed from the end by
                    // PressureGroupSubscriber to match its item count.
                    for (int i1 = 0; i1 < 48; ++i1) {
                        a.pressureGroups.add(Collections.<PressureBean>emptyList());
                    }
                    // Each group reaches PressureGroupSubscriber.onNext, and its onCompleted
                    // builds the lists and chart once the source is exhausted.
                    Observable.from(pressureBeans)
                            .groupBy(new PressureTimeMapper())
                            .subscribe(new PressureGroupSubscriber(a, maxArr, minArr));
                }
                break;
        }
    }
}
