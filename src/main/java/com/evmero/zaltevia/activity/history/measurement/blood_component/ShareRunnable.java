/*
 * Captures the activity's root view as a bitmap when constructed, then hands that bitmap to
 * ShareUtil when run.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class ShareRunnable implements Runnable {
    public final BloodComponentMeasurementHistoryActivity activity;
    private final Bitmap bitmap;

    public ShareRunnable(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
        // The snapshot is taken here, not in run(), so it shows the screen at construction time,
        // and rootView must already be bound.
        this.bitmap = BaseUtil.getViewBitmap(activity.rootView);
    }

    @Override
    public final void run() {
        // Any failure in sharing is only printed, so the user sees no error.
        try {
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
