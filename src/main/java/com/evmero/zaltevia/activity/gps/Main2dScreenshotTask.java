/*
 * Captures the AMap map together with the surrounding layout and hands the combined image to
 * ShareUtil for sharing. The map snapshot arrives asynchronously. It is drawn into a bitmap the
 * size of rootview, and rootview's own rendering is drawn over it before sharing.
 */
package com.evmero.zaltevia.activity.gps;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amap.api.maps.AMap;
import com.evmero.zaltevia.util.ShareUtil;

/**
 * Main2dScreenshotTask
 */
public final class Main2dScreenshotTask implements Runnable {

    private final Main2dActivity activity;

    public Main2dScreenshotTask(Main2dActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Main2dScreenshotTask task = this;
        activity.mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            // The callback variant with a status code is left empty; all work happens in the
            // single-bitmap callback.
            @Override
            public final void onMapScreenShot(Bitmap bitmap, int i) {
            }

            @Override
            public final void onMapScreenShot(Bitmap bitmap1) {
                Bitmap bitmap2 = Bitmap.createBitmap(task.activity.rootview.getWidth(), task.activity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap2);
                // The snapshot is placed at mapView's left, shifted down by mapView's top plus
                // mHomeLayout's height.
                canvas.drawBitmap(bitmap1, (float) task.activity.mapView.getLeft(), (float) (task.activity.mapView.getTop() + task.activity.mHomeLayout.getHeight()), null);
                Bitmap bitmap3 = Bitmap.createBitmap(task.activity.rootview.getWidth(), task.activity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas0 = new Canvas(bitmap3);
                task.activity.rootview.draw(canvas0);
                // rootview's rendering is drawn over the snapshot, so the map shows through only
                // where that rendering is transparent.
                canvas.drawBitmap(bitmap3, (float) task.activity.mapView.getLeft(), (float) task.activity.mapView.getTop(), null);
                new ShareUtil(task.activity).shareAction(bitmap2);
            }
        });
    }
}
