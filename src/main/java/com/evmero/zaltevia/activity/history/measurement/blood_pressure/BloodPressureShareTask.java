/*
 * Shares a picture of the history screen: the root view is captured into a bitmap when the task is
 * built, and run hands that bitmap to ShareUtil.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class BloodPressureShareTask implements Runnable {

    public final BloodPressureMeasurementHistoryActivity activity;

    private final Bitmap integralPosterBitmap;

    public BloodPressureShareTask(BloodPressureMeasurementHistoryActivity activity) {
        this.activity = activity;
        // Capturing here means the image shows the screen as it was when the task was built, not
        // when it runs.
        this.integralPosterBitmap = BaseUtil.getViewBitmap(activity.rootView);
    }

    @Override
    public final void run() {
        try {
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(integralPosterBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
