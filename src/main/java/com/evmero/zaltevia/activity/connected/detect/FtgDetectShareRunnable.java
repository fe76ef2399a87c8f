/*
 * Shares a screenshot of the FTG detect page. It draws the activity's root view into a new
 * ARGB_8888 bitmap the size of that view and hands the bitmap to the share helper.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class FtgDetectShareRunnable implements Runnable {
    public final FtgDetectActivity activity;

    public FtgDetectShareRunnable(FtgDetectActivity ftgDetectActivity) {
        this.activity = ftgDetectActivity;
    }

    @Override
    public final void run() {
        FtgDetectActivity ftgDetectActivity = this.activity;
        try {
            // A root view that has not been laid out has width or height 0. Bitmap.createBitmap
            // then throws IllegalArgumentException, which is caught and printed below instead of
            // sharing.
            Bitmap createBitmap = Bitmap.createBitmap(ftgDetectActivity.rootview.getWidth(), ftgDetectActivity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            ftgDetectActivity.rootview.draw(new Canvas(createBitmap));
            new ShareUtil(ftgDetectActivity).shareAction(createBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
