/*
 * One timestamped GPS point as Gson reads it. Coordinates and time stay text for callers to parse,
 * and toString prints them separated by commas.
 */
package com.evmero.zaltevia.httputil.bean;

public class TGpsPoint {
    private String latitude;
    private String longitude;
    private String pointTime;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPointTime() {
        return pointTime;
    }

    @Override
    public String toString() {
        return "TGpsPoint{" + latitude + ',' + longitude + ',' + pointTime + '}';
    }
}
