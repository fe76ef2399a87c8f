/*
 * Holds per-point heart rate and cadence, which are written as trkpt extensions.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

public class TrkptExtensions {
    public int heartrate;
    public int cadence;

    public TrkptExtensions(int heartrate, int cadence) {
        this.heartrate = heartrate;
        this.cadence = cadence;
    }
}
