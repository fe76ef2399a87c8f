package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;

// Measures how long a step takes (e.g. an OTA upload) and logs it.
public class TimeRecord {
    private long start;

    /** reset=false keeps an earlier start that has not been stopped. */
    public void startRecord(boolean reset) {
        if (reset || start == 0) start = System.currentTimeMillis();
    }

    public long stopRecord() {
        long used = start == 0 ? 0 : System.currentTimeMillis() - start;
        start = 0;
        Logger.t("TimeRecord").i("used " + used + " ms");
        return used;
    }
}
