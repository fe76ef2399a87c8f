package com.evmero.zaltevia.httputil.bean;

/**
 * Filtered ECG signal of one record (ecg/getecgfiltersignals).
 */
public class TEcgFilter {
    private int[] filterSignals;

    public int[] getFilterSignals() {
        return filterSignals;
    }
}
