package com.evmero.zaltevia.activity.callback;

/**
 * Tells the owner of a sync handler that the handler's kind of day data has been read.
 */
public interface OnReadFinishCallBack {
    void readFinish(Oprate oprate);

    enum Oprate {
        ORIGINAL, SLEEP, HRV, SPO2H_ORIGINAL, SPORT_MODEL, TEMPTURE_ORIGINAL, DRINK, ECG_AUTO, ECG_HANDLE,
        MANUAL_MEASUREMENT, BODY_COMPONENT, GPS
    }
}
