/*
 * Immutable location value: all four fields are final and public and are set once by the
 * constructor, so each new fix needs a new instance.
 */
package com.evmero.zaltevia.modle;

// A phone location in WGS-84 degrees; altitude in centimetres, accuracy in metres.
public class VpLocation {
    public final double latitude;
    public final double longitude;
    public final int altitude;
    public final float accuracy;

    public VpLocation(double latitude, double longitude, int altitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        return "VpLocation{latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + ", accuracy=" + accuracy + "}";
    }
}
