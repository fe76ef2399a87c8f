/*
 * Immutable longitude/latitude pair; toString gives them comma-separated, longitude first.
 */
package gpssport;

public class GpsPoint {
    public final double longitude;
    public final double latitude;

    public GpsPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return longitude + "," + latitude;
    }
}
