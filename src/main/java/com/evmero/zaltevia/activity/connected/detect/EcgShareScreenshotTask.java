/*
 * Renders EcgDetectActivity's root view into an ARGB_8888 bitmap of the view's size and passes it
 * to ShareUtil.shareAction. Any exception is printed and dropped.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class EcgShareScreenshotTask implements Runnable {
    public final EcgDetectActivity activity;

    public EcgShareScreenshotTask(EcgDetectActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        try {
            EcgDetectActivity ac = activity;
            // A view with zero width or height makes createBitmap throw, which ends in the catch.
            Bitmap bitmap = Bitmap.createBitmap(ac.rootview.getWidth(), ac.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bitmap now holds what the view hierarchy currently shows.
            activity.rootview.draw(canvas);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
