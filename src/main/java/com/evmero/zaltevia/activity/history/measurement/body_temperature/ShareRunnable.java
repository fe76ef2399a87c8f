package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.graphics.Bitmap;
import android.view.View;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

/**
 * Captures the activity's root view as a bitmap and hands it to ShareUtil. Any exception is
 * printed and the share is dropped.
 */
public final class ShareRunnable implements Runnable {

    private final BodyTemperatureMeasurementHistoryActivity activity;

    public ShareRunnable(BodyTemperatureMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View contentView = activity.rootView;
        try {
            final Bitmap content = BaseUtil.getViewBitmap(contentView);
            ShareUtil mShareUtil = new ShareUtil(activity);
            mShareUtil.shareAction(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
