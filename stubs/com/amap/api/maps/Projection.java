// Part of the AMap stand-in: Web Mercator helpers (the app uses no AMap class of this name).
package com.amap.api.maps;

final class Projection {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    static double world(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double lng, double world) {
        return (lng + 180) / 360 * world;
    }

    static double y(double lat, double world) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    static double lng(double x, double world) {
        return x / world * 360 - 180;
    }

    static double lat(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
    }
}
