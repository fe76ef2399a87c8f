/*
 * Holds a track's summary numbers as ints: time, decline, climb, distance and route type.
 * GpxGenerator writes only totalTime and totalDistance to the file.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

public class TrkExtensions {
    public int totalTime;
    public int cumulativeDecrease;
    public int cumulativeClimb;
    public int totalDistance;
    public int routeType;

    public TrkExtensions(int totalTime, int cumulativeDecrease, int cumulativeClimb, int totalDistance, int routeType) {
        this.totalTime = totalTime;
        this.cumulativeDecrease = cumulativeDecrease;
        this.cumulativeClimb = cumulativeClimb;
        this.totalDistance = totalDistance;
        this.routeType = routeType;
    }
}
