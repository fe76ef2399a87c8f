/*
 * Captures SPDetectActivity's root view into an ARGB_8888 bitmap of the view's size and shares it
 * through ShareUtil.shareAction. Any exception is printed and dropped.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class SpShareScreenshotTask implements Runnable {
    public final SPDetectActivity activity;

    public SpShareScreenshotTask(SPDetectActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        try {
            SPDetectActivity ac = activity;
            // A zero width or height makes createBitmap throw, which ends in the catch.
            Bitmap bitmap = Bitmap.createBitmap(ac.rootview.getWidth(), ac.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw() paints the current view hierarchy into the bitmap.
            activity.rootview.draw(canvas);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
