/*
 * Holds one GPS point with a latitude, a longitude and an int rssi whose bits pack two values,
 * which getSignal and getSportState read back.
 */
package com.evmero.zaltevia.httputil.bean;

public class TSportGPSData {

    private double latitude;

    private double longitude;

    private int rssi;

    public TSportGPSData() {

    }


    public TSportGPSData(double latitude, double longitude, int rssi) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.rssi = rssi;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Keeps the low two bits of rssi, giving 0 to 3; for rssi 13 (binary 1101) it returns 1.
     */
    public int getSignal() {
        return rssi & 0x03;
    }

    /**
     * Drops the two low bits with an arithmetic shift, so rssi 13 gives 3, and a negative rssi
     * stays negative, for example -1 gives -1.
     */
    public int getSportState() {
        return rssi >> 2;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "TSportGPSData{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", rssi=" + rssi +
                '}';
    }
}
