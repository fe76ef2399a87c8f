/*
 * Shares an image of the activity's root view from a background thread.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class ShareRunnable implements Runnable {

    private final BodyTemperatureMeasurementHistoryActivity activity;

    private final Bitmap content;

    public ShareRunnable(BodyTemperatureMeasurementHistoryActivity activity) {
        this.activity = activity;
        // Captured in the constructor, which runs on the caller's thread, so only the share call
        // runs inside run.
        this.content = BaseUtil.getViewBitmap(activity.rootView);
    }

    @Override
    public void run() {
        try {
            ShareUtil mShareUtil = new ShareUtil(activity);
            mShareUtil.shareAction(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
