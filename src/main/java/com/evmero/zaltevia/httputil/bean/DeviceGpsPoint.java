package com.evmero.zaltevia.httputil.bean;

/**
 * rssi: low two bits signal, the rest the state (see DeviceGpsMinuteData).
 */
public class DeviceGpsPoint {
    public int rssi;
    public double latitude;
    public double longitude;
}
