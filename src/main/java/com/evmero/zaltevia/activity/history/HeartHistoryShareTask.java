/*
 * Captures the heart history screen as one image and shares it. The header view is combined with
 * the full nested scroll content, and the result goes to ShareUtil. Any exception is printed and
 * the share is dropped.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

/**
 * @explain heartHistory 分享任务
 */
public final class HeartHistoryShareTask implements Runnable {
    public final HeartHistoryActivity activity;

    public HeartHistoryShareTask(HeartHistoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // The catch covers capturing, combining and sharing, so a failure at any step ends the
        // task without sharing.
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
