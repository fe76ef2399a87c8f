/*
 * Shares a screenshot of the heart detect page. It draws the activity's root view into a new
 * ARGB_8888 bitmap the size of that view and passes the bitmap to the share helper.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class HeartDetectShareRunnable implements Runnable {
    public final HeartDetectNewActivity activity;

    public HeartDetectShareRunnable(HeartDetectNewActivity heartDetectNewActivity) {
        this.activity = heartDetectNewActivity;
    }

    @Override
    public final void run() {
        HeartDetectNewActivity heartDetectNewActivity = this.activity;
        try {
            // If the root view has no size yet, its width or height is 0. Bitmap.createBitmap then
            // throws IllegalArgumentException, and the catch below prints it, so nothing is
            // shared.
            Bitmap createBitmap = Bitmap.createBitmap(heartDetectNewActivity.rootview.getWidth(), heartDetectNewActivity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            heartDetectNewActivity.rootview.draw(new Canvas(createBitmap));
            new ShareUtil(heartDetectNewActivity).shareAction(createBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
