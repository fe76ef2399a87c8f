/*
 * Feeds a map a single fixed Location: the location given at construction is pushed to the
 * listener as soon as the map activates this source, and deactivation does nothing.
 */
package com.evmero.zaltevia.activity.gps;

import android.location.Location;

import com.google.android.gms.maps.LocationSource;

/**
 * 以固定 Location 作为地图的 LocationSource
 */
public final  class FixedLocationSource2 implements LocationSource {
    private final Location location;

    public FixedLocationSource2(Location location) {
        this.location = location;
    }

    /**
     * The listener is not stored, so it receives the point once per activation and never receives
     * a later update.
     */
    @Override
    public final void activate(OnLocationChangedListener onLocationChangedListener) {
        // 立刻把固定点告诉地图
        onLocationChangedListener.onLocationChanged(location);
    }

    @Override
    public final void deactivate() { /* no-op */ }
}
