/*
 * Takes a bitmap of the activity's rootView when it is created. When run, it hands that bitmap to
 * ShareUtil for sharing and prints any exception instead of letting it escape.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class ShareScreenshotTask implements Runnable {
    public final RateMeasurementHistoryActivity activity;
    private final Bitmap viewBitmap;

    public ShareScreenshotTask(RateMeasurementHistoryActivity activity) {
        this.activity = activity;
        // The capture happens here, not in run, so the image shows the screen as it was at
        // construction. rootView must already be bound.
        this.viewBitmap = BaseUtil.getViewBitmap(activity.rootView);
    }

    @Override
    public final void run() {
        RateMeasurementHistoryActivity activity = this.activity;
        try {
            new ShareUtil(activity).shareAction(viewBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
