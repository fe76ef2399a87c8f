// Stand-in for AMap's polyline on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    public final PolylineOptions options;
    public List<LatLng> points;
    public boolean removed;
    private final Runnable onChange;

    public Polyline(PolylineOptions options, Runnable onChange) {
        this.options = options;
        this.points = new ArrayList<>(options.points);
        this.onChange = onChange;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        onChange.run();
    }

    public void remove() {
        removed = true;
        onChange.run();
    }
}
