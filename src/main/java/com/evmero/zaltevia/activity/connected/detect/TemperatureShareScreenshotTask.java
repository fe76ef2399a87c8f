/*
 * Captures TemperatureDetectActivity's rootView into an ARGB_8888 bitmap of the view's size and
 * shares it through ShareUtil.shareAction. Any exception is printed and dropped, so nothing is
 * shared on failure.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class TemperatureShareScreenshotTask implements Runnable {
    public final TemperatureDetectActivity activity;

    public TemperatureShareScreenshotTask(TemperatureDetectActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        try {
            TemperatureDetectActivity ac = activity;
            // The size comes from the view's current layout. Zero in either dimension makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(ac.rootView.getWidth(), ac.rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw() paints the view hierarchy onto the canvas backed by the bitmap.
            activity.rootView.draw(canvas);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
