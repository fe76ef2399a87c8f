/*
 * Captures the blood pressure screen as an image and passes it to ShareUtil for sharing. A failure
 * is only printed, so the share then does nothing.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class BpShareRunnable implements Runnable {
    public final BPDetectActivity activity;

    public BpShareRunnable(BPDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Bitmap.createBitmap throws for a zero width or height, such as before the root view
            // is laid out. A 1080 by 1920 view needs about 8 MB at four bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(activity.rootview.getWidth(), activity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            activity.rootview.draw(canvas);
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
