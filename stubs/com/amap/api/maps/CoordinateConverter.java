// Stand-in for AMap's coordinate converter: WGS-84 (GPS) to GCJ-02 with the published GCJ-02 offset formula.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {GPS}

    private static final double A = 6378245.0, EE = 0.00669342162296594323;
    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    /**
     * The type argument is ignored, so every conversion assumes GPS (WGS-84) input, whereas AMap's
     * converter converts from whichever source type is set here.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public LatLng convert() {
        double lat = source.latitude, lng = source.longitude;
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return source;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }
}
