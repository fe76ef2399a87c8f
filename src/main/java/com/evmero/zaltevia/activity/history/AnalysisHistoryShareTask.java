/*
 * Builds and shares a screenshot of the analysis history screen. The header layout and the full
 * scroll view are each rendered to a bitmap, joined with BaseUtil.combineBitmap, and passed to
 * ShareUtil. Any exception during capture or sharing is caught and printed, so a failure simply
 * produces no share.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class AnalysisHistoryShareTask implements Runnable {

    public final AnalysisHistoryActivity activity;

    public AnalysisHistoryShareTask(AnalysisHistoryActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        AnalysisHistoryActivity activity = this.activity;
        try {
            Bitmap headBitmap = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap netScrollViewBitMap = BaseUtil.getNetScrollViewBitMap(activity.scrollview);
            Bitmap combineBitmap = BaseUtil.combineBitmap(headBitmap, netScrollViewBitMap);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(combineBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
