/*
 * Gives Google Maps a location source that hands one fixed Location to the listener on activation;
 * the listener is not kept, so no later updates are sent.
 */
package com.evmero.zaltevia.activity.gps;

import android.location.Location;

import com.google.android.gms.maps.LocationSource;

public final class FixedLocationSource implements LocationSource {
    public final Location location;

    public FixedLocationSource(Location location) {
        this.location = location;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        listener.onLocationChanged(location);
    }

    @Override
    public void deactivate() {

    }
}
