/*
 * Snapshots the ECG screen's root view into a full-size ARGB bitmap and shares it through
 * ShareUtil, the same way the blood pressure share task does.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class EcgShareRunnable implements Runnable {
    public final EcgG01DetectActivity activity;

    public EcgShareRunnable(EcgG01DetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception is only printed, so no image is shared. This includes createBitmap
        // rejecting a zero-size view that has not been laid out.
        try {
            Bitmap bitmap = Bitmap.createBitmap(activity.rootview.getWidth(), activity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            activity.rootview.draw(canvas);
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
