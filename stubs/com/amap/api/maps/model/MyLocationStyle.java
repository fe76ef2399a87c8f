// Stand-in for AMap's my-location dot style (only the icon is drawn).
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public BitmapDescriptor icon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * This and the three setters below drop their value here, whereas AMap keeps and applies them.
     */
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
