/*
 * Shares a screenshot of the HRV history screen. The constructor captures activity.rootView as a
 * bitmap, so the image shows the screen as it was when the runnable was built, not when it runs.
 * run hands that bitmap to ShareUtil, and any exception is printed and swallowed.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class HrvShareRunnable implements Runnable {

    public final HrvMeasurementHistoryActivity activity;

    private final Bitmap shareBitmap;

    public HrvShareRunnable(HrvMeasurementHistoryActivity activity) {
        this.activity = activity;
        this.shareBitmap = BaseUtil.getViewBitmap(activity.rootView);
    }

    @Override
    public void run() {
        try {
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(shareBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
