/*
 * Shares a screenshot of the multi-lead ECG history screen. The header layout and the entire
 * nested scroll view are each drawn to a bitmap, combined into one image by
 * BaseUtil.combineBitmap, and sent through ShareUtil. Exceptions from capture or sharing are
 * caught and printed, so a failure ends silently.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class EcgMultiLeadShareTask implements Runnable {

    public final ECGMultiLeadExpandHistoryActivity activity;

    public EcgMultiLeadShareTask(ECGMultiLeadExpandHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ECGMultiLeadExpandHistoryActivity a = this.activity;
        try {
            Bitmap viewBitmap = BaseUtil.getViewBitmap(a.headLayout);
            Bitmap netScrollViewBitMap = BaseUtil.getNetScrollViewBitMap(a.nestedScrollView);
            Bitmap combineBitmap = BaseUtil.combineBitmap(viewBitmap, netScrollViewBitMap);
            ShareUtil shareUtil = new ShareUtil(a);
            shareUtil.shareAction(combineBitmap);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
