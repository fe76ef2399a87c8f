// Stand-in for the QWeather SDK's unit codes.
package com.qweather.sdk.basic;

public enum Unit {
    METRIC("m");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
