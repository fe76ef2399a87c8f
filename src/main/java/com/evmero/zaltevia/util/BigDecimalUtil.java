/*
 * Both numeric overloads go through the String version, which parses the value exactly and cuts it
 * toward zero.
 */
package com.evmero.zaltevia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

// Truncates (never rounds) to a number of decimals.
public class BigDecimalUtil {

    public static double getDownDouble(String value, int scale) {
        try {
            // RoundingMode.DOWN cuts toward zero: "3.789" at scale 2 gives 3.78 and "-3.789" gives
            // -3.78. Text that is not a number returns 0.
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.DOWN).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double getDownDouble(double value, int scale) {
        // String.valueOf gives the short decimal form, so 0.1 is cut as "0.1". NaN and the
        // infinities fail to parse and give 0.
        return getDownDouble(String.valueOf(value), scale);
    }

    public static float getDownFloat(String value, int scale) {
        return (float) getDownDouble(value, scale);
    }
}
