/*
 * Builds and shares an image of the map screen once the Google map is ready. It takes a map
 * snapshot, posts the drawing work through the root view to the UI thread, draws the snapshot onto
 * a bitmap the size of the root view, lays a drawing of the root view itself on top, and gives the
 * result to ShareUtil.
 */
package com.evmero.zaltevia.activity.gps;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.ShareUtil;

public final class GoogleMapReadyListener implements OnMapReadyCallback {
    public final GoogleMapActivity activity;

    public GoogleMapReadyListener(GoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                Logger.t("GoogleMapActivity").i("onSnapshotReady bitmap:" + bitmap.getHeight());
                final Bitmap snapshot = bitmap;
                // Composing and sharing are posted to the main thread, not run inside the snapshot callback.
                activity.rootview.post(new Runnable() {
                    @Override
                    public void run() {

                        //////////////////////////////////////////////////////////////////////////
                        /**
                         * 2、绘制地图截图
                         */

                        Bitmap canvasBitmap = Bitmap.createBitmap(activity.rootview.getWidth(), activity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
                        // The target bitmap matches the whole root view, not only the map, so
                        // views outside the map fit on it.
                        Canvas canvans = new Canvas(canvasBitmap);

                        //创建截图bitmap
                        float top = activity.mapView.getTop() + activity.mHomeLayout.getHeight();
                        // The snapshot is placed at the map's left edge and at its top plus
                        // mHomeLayout's height, so a map top of 0 with a 120 px home layout puts
                        // it 120 px down.
                        canvans.drawBitmap(snapshot, activity.mapView.getLeft(), top, null);

                        //////////////////////////////////////////////////////////////////////////
                        /**
                         * 3、绘制图标的bitmap
                         */

                        Bitmap topIconBitmap = Bitmap.createBitmap(activity.rootview.getWidth(), activity.rootview.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas topIconCanvas = new Canvas(topIconBitmap);
                        // Drawing the root view into a second bitmap captures the screen's own
                        // widgets, which then become the top layer.
                        activity.rootview.draw(topIconCanvas);


                        // This layer is offset by the map's left and top only, without the home
                        // layout height that the snapshot uses.
                        canvans.drawBitmap(topIconBitmap, activity.mapView.getLeft(), activity.mapView.getTop(), null);

                        //////////////////////////////////////////////////////////////////////////
                        /**
                         * 4、分享
                         */
                        ShareUtil shareUtil = new ShareUtil(activity);
                        shareUtil.shareAction(canvasBitmap);
                    }
                });
            }
        });
    }
}
