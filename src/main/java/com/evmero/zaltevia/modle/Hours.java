/*
 * Read-only view of one hourly entry. With no constructor or setters, its fields are filled
 * reflectively from the JSON keys, and any number missing from the JSON reads as 0.
 */
package com.evmero.zaltevia.modle;

// One hour of the VC weather response (field names are the JSON keys; temp in °F).
public final class Hours {
    private String datetime;
    /**
     * The same hour as datetime, but as a number, which sorts and compares without parsing text.
     */
    private long datetimeEpoch;
    private double temp;
    private String icon;
    private double precip;
    private double snow;
    private double winddir;

    public String getDatetime() {
        return datetime;
    }

    public long getDatetimeEpoch() {
        return datetimeEpoch;
    }

    public double getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }

    public double getPrecip() {
        return precip;
    }

    public double getSnow() {
        return snow;
    }

    public double getWinddir() {
        return winddir;
    }

    @Override
    public String toString() {
        // winddir is left out of this text.
        return "Hours{datetime=" + datetime + ", datetimeEpoch=" + datetimeEpoch + ", temp=" + temp + ", icon=" + icon + ", precip=" + precip + ", snow=" + snow + "}";
    }
}
