/*
 * Groups a track's type label, its summary totals and its single segment of points, all written
 * inside the trk element.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

public class Trk {
    public Trk(String type, TrkExtensions extensions, Trkseg trackSegment) {
        this.type = type;
        this.extensions = extensions;
        this.trackSegment = trackSegment;
    }

    public String type;
    public TrkExtensions extensions;
    public Trkseg trackSegment;
}
