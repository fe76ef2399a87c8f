/*
 * Does the background half of a distance refresh, computing the route distance and writing it into
 * slot 0 of an array.
 */
package com.evmero.zaltevia.activity.gps;

public final class DistanceCalcRunnable implements Runnable {
    public final GoogleMapActivity activity;
    public final double[] distanceHolder;

    public DistanceCalcRunnable(GoogleMapActivity activity, double[] distanceHolder) {
        this.activity = activity;
        this.distanceHolder = distanceHolder;
    }

    @Override
    public void run() {
        // The foreground call that is paired with this runnable reads this slot.
        distanceHolder[0] = GoogleMapActivity.calculateDistance(activity);
    }
}
