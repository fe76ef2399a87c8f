/*
 * One track point: coordinates as text, elevation, heart rate and cadence extras, and a time
 * string. The constructor takes latitude before longitude.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

public class Trkpt {
    public String lon;
    public String lat;
    public double elevation;
    public TrkptExtensions extensions;
    public String time;

    public Trkpt(String lat, String lon, double elevation, TrkptExtensions extensions, String time) {
        this.lat = lat;
        this.lon = lon;
        this.elevation = elevation;
        this.extensions = extensions;
        this.time = time;
    }
}
