/*
 * Runs once before the image's next draw. It records the measured width in widthHolder[0], maps
 * percent to a fraction of that width, moves the image by the result and keeps that offset in
 * animStartX.
 */
package com.evmero.zaltevia.activity.history;

import android.view.ViewTreeObserver;

public final class HrvImageScalePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final HRVLorenzHeatViewHistoryActivity activity;
    public final int[] widthHolder;
    public final int percent;

    public HrvImageScalePreDrawListener(HRVLorenzHeatViewHistoryActivity activity, int[] widthHolder, int percent) {
        this.activity = activity;
        this.widthHolder = widthHolder;
        this.percent = percent;
    }

    @Override
    public final boolean onPreDraw() {
        HRVLorenzHeatViewHistoryActivity activity = this.activity;
        activity.mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] periMeterArr = this.widthHolder;
        periMeterArr[0] = activity.mImageView.getMeasuredWidth();
        int percent = this.percent;
        float scalePerimeter;
        // The map is piecewise: percent 40 to 60 runs linearly from -0.164 to 0.164, and each
        // further 40 points adds 0.3. For width 500, percent 55 gives 0.082 (offset 41), 80 gives
        // 0.314 (offset 157), and 0 gives -0.464 (offset -232).
        if (Math.abs(percent - 50) <= 10) {
            scalePerimeter = ((float) percent - 50.0F) / (float) 10 * 0.164F;
        } else if ((float) percent - 50.0F > 0.0F) {
            scalePerimeter = 0.164F + ((float) percent - 60.0F) / (float) 40 * 0.3F;
        } else {
            scalePerimeter = -0.164F + ((float) percent - (float) 40) / (float) 40 * 0.3F;
        }

        int translateXY = (int) ((float) periMeterArr[0] * scalePerimeter);
        HRVLorenzHeatViewHistoryActivity.translateView(activity, activity.mImageView, translateXY);
        activity.animStartX = translateXY;
        return true;
    }
}
