/*
 * Grades a float hdop value into four signal bands.
 */
package com.evmero.zaltevia.modle;

///Gps信号强弱
public enum EGpsSignalStrength {
    STRONG,
    MIDDLE,
    WEAK,
    NONE;

    /**
     * Values in (0,15) are STRONG, [15,35) MIDDLE and 35 upward WEAK; zero, negatives and NaN give
     * NONE.
     */
    public static EGpsSignalStrength getGpsSignal(float hdop) {
        if (hdop > 0 && hdop < 15) {
            return STRONG;
        } else if (hdop >= 15 && hdop < 35) {
            return MIDDLE;
        } else if (hdop >= 35) {
            return WEAK;
        } else {
            return NONE;
        }
    }
}
