/*
 * Shares a screenshot of the breath detect page. It draws the activity's root view into a new
 * ARGB_8888 bitmap the size of that view and hands the bitmap to the share helper.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class BreathDetectShareRunnable implements Runnable {
    public final BreathDetectActivity activity;

    public BreathDetectShareRunnable(BreathDetectActivity breathDetectActivity) {
        this.activity = breathDetectActivity;
    }

    @Override
    public final void run() {
        BreathDetectActivity breathDetectActivity = this.activity;
        try {
            // If the root view has not been laid out yet, its width or height is 0.
            // Bitmap.createBitmap then throws IllegalArgumentException, and the catch below prints
            // it instead of sharing.
            Bitmap createBitmap = Bitmap.createBitmap(breathDetectActivity.rootview.getWidth(), breathDetectActivity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            breathDetectActivity.rootview.draw(new Canvas(createBitmap));
            new ShareUtil(breathDetectActivity).shareAction(createBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
