/*
 * Captures the HRV history screen as one image and shares it. The header view is combined with the
 * full nested scroll content, and the result goes to ShareUtil. Any exception is printed and
 * nothing is shared.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

/**
 * @explain HRV 分享任务
 */
public final class HrvHeatShareTask implements Runnable {
    public final HRVLorenzHeatViewHistoryActivity activity;

    public HrvHeatShareTask(HRVLorenzHeatViewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One try covers capturing, combining and sharing, so a failure at any step ends the task
        // quietly.
        try {
            Bitmap viewBitmap = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap bitMap;
            bitMap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
            viewBitmap = BaseUtil.combineBitmap(viewBitmap, bitMap);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(viewBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
