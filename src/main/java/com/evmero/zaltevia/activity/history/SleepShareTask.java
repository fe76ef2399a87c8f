/*
 * Captures the header view and the full nested scroll view as bitmaps, joins them into one image
 * and hands it to ShareUtil to share.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

/**
 * @描述 截取页面图片并分享
 */
public final class SleepShareTask implements Runnable {

    public final SleepV1HistroyActivity activity;

    public SleepShareTask(SleepV1HistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An exception from capturing or sharing is printed and swallowed, so the page stays as it
        // was.
        try {
            Bitmap combineBt = BaseUtil.combineBitmap(BaseUtil.getViewBitmap(activity.headLayout), BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView));
            new ShareUtil(activity).shareAction(combineBt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
