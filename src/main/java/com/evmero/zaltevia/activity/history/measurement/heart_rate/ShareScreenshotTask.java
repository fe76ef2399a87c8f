package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

/**
 * Captures rootView as a bitmap and hands it to ShareUtil. Any failure is only printed, so nothing
 * is shared and the caller sees no error.
 */
public final class ShareScreenshotTask implements Runnable {
    public final RateMeasurementHistoryActivity activity;

    public ShareScreenshotTask(RateMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RateMeasurementHistoryActivity activity = this.activity;
        try {
            Bitmap viewBitmap = BaseUtil.getViewBitmap(activity.rootView);
            new ShareUtil(activity).shareAction(viewBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
