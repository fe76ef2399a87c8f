/*
 * Wraps the ordered point list that is written as one trkseg element.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

import java.util.List;

public class Trkseg {
    public Trkseg(List<Trkpt> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public List<Trkpt> trackPoints;
}
