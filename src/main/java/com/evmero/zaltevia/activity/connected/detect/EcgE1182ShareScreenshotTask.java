/*
 * Captures EcgDetectE_1182_5515Activity's root view into a bitmap and hands it to
 * ShareUtil.shareAction. Any exception is printed and dropped, so a failed capture shares nothing.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class EcgE1182ShareScreenshotTask implements Runnable {
    public final EcgDetectE_1182_5515Activity activity;

    public EcgE1182ShareScreenshotTask(EcgDetectE_1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        try {
            EcgDetectE_1182_5515Activity ac = activity;
            // The bitmap takes the view's current width and height. createBitmap throws for a zero
            // size, as for a view not yet measured, and that lands in the catch below.
            Bitmap bitmap = Bitmap.createBitmap(ac.rootview.getWidth(), ac.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw() paints the whole view hierarchy onto the canvas backed by the bitmap.
            activity.rootview.draw(canvas);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
