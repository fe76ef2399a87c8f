/*
 * Snapshots the activity's root view as a bitmap when constructed and shares that bitmap when run,
 * so the image shows the screen at creation time.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class ShareTask implements Runnable {

    public final BloodOxygenMeasurementHistoryActivity activity;

    private final Bitmap bmp;

    public ShareTask(BloodOxygenMeasurementHistoryActivity activity) {
        this.activity = activity;
        this.bmp = BaseUtil.getViewBitmap(activity.rootView);
    }

    @Override
    public final void run() {
        // Any exception from sharing is printed and dropped, so run never throws.
        try {
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
