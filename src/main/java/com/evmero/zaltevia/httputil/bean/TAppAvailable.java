package com.evmero.zaltevia.httputil.bean;

/**
 * Reply of system/customappavailable: 0 means this app may not run with the device.
 */
public class TAppAvailable {
    private int available;

    public int getAvailable() {
        return available;
    }
}
