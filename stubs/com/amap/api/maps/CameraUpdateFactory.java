// Stand-in for AMap's camera update factory (Web Mercator maths, 256 px tiles).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds b, final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                double x0 = Projection.x(b.southwest.longitude, 256), x1 = Projection.x(b.northeast.longitude, 256);
                double y0 = Projection.y(b.northeast.latitude, 256), y1 = Projection.y(b.southwest.latitude, 256);
                double zx = Math.log((w - left - right) / Math.max(x1 - x0, 1e-9)) / Math.log(2);
                double zy = Math.log((h - top - bottom) / Math.max(y1 - y0, 1e-9)) / Math.log(2);
                float zoom = (float) Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, Math.min(zx, zy)));
                double world = Projection.world(zoom);
                // centre of the bounds, moved so that it sits in the middle of the padded rectangle
                double cx = (x0 + x1) / 2 * world / 256 + (right - left) / 2.0;
                double cy = (y0 + y1) / 2 * world / 256 + (bottom - top) / 2.0;
                return new CameraPosition(new LatLng(Projection.lat(cy, world), Projection.lng(cx, world)), zoom, c.tilt, c.bearing);
            }
        };
    }
}
