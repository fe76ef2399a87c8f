/*
 * Snapshots the activity's root view into an ARGB_8888 bitmap and passes it to ShareUtil for
 * sharing. Any exception from sharing is printed and swallowed.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evmero.zaltevia.util.ShareUtil;

public final class AnalysisListShareRunnable implements Runnable {
    public final AnalysisListActivity activity;

    public AnalysisListShareRunnable(AnalysisListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The bitmap takes the root view's current width and height, so the view must already be
        // laid out when this runs.
        Bitmap bitmap = Bitmap.createBitmap(activity.rootview.getWidth(), activity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activity.rootview.draw(canvas);
        try {
            (new ShareUtil(activity)).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
