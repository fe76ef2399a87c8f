/*
 * Holds the workout start time that GpxGenerator writes as metadata/time.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

public class Metadata {
    public Metadata(String time) {
        this.time = time;
    }

    public String time;
}
