package com.evmero.zaltevia.modle;

// Filtered ECG samples of one second of a PTT test, keyed by their "yyyy-MM-dd HH:mm:ss" time.
public class FttEcgFilterPointData {
    private int time;
    private String timeFormat;
    private int[] value;

    public FttEcgFilterPointData(int time, String timeFormat, int[] value) {
        this.time = time;
        this.timeFormat = timeFormat;
        this.value = value;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public int[] getValue() {
        return value;
    }
}
