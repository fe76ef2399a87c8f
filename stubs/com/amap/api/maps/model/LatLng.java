// Stand-in for AMap's GCJ-02 coordinate.
package com.amap.api.maps.model;

/**
 * No equals or hashCode here, so equal coordinates compare unequal, unlike AMap's LatLng.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
