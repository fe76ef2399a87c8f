package com.evmero.zaltevia.util;

import java.util.Date;
import java.util.TimeZone;

// Phone time zone for JieLi watches, in 15-minute units.
public class JLUtil {
    public static int getCurrentZone() {
        return TimeZone.getDefault().getRawOffset() / (15 * 60 * 1000);
    }

    /** Daylight-saving shift in effect now. */
    public static int getDstSaving() {
        TimeZone tz = TimeZone.getDefault();
        return tz.inDaylightTime(new Date()) ? tz.getDSTSavings() / (15 * 60 * 1000) : 0;
    }
}
