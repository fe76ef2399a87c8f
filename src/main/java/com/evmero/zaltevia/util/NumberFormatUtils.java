/*
 * Rounds or truncates numbers to a given count of decimal places. The numeric methods build a
 * BigDecimal from the value's shortest decimal string, call setScale with HALF_UP or DOWN, and
 * convert back. The String methods use DecimalFormat with grouping off and at most decimalLength
 * fraction digits. Each method throws IllegalArgumentException for a negative decimalLength.
 */
package com.evmero.zaltevia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * @param value         小数值
     * @param decimalLength 表示小数的精确度 小数点后保留的位数
     * @param needRound     是否进行四舍五入
     */
    public static double formatDouble(double value, int decimalLength, boolean needRound) {
        if (decimalLength < 0) {
            throw new IllegalArgumentException("小数位数不能为负数");
        }
        // Going through Double.toString rounds the written digits: 1.005 becomes "1.005", and
        // HALF_UP gives 1.01. The exact binary value of 1.005 lies just below that and would give
        // 1.00.
        BigDecimal b = new BigDecimal(Double.toString(value));
        RoundingMode roundingMode;
        if (needRound) {
            roundingMode = RoundingMode.HALF_UP;
        } else {
            // DOWN truncates toward zero: 1.239 and -1.239 at two places give 1.23 and -1.23.
            roundingMode = RoundingMode.DOWN;
        }
        BigDecimal setScale = b.setScale(decimalLength, roundingMode);
        // The result is a binary double again, so it is the nearest representable value to the
        // scaled decimal.
        double value2 = setScale.doubleValue();
        return value2;
    }

    /**
     * @param value         小数值
     * @param decimalLength 表示小数的精确度
     */
    public static double formatDoubleNoRound(double value, int decimalLength) {
        if (decimalLength < 0) {
            throw new IllegalArgumentException("小数位数不能为负数");
        }
        BigDecimal b = new BigDecimal(Double.toString(value));
        RoundingMode roundingMode = RoundingMode.DOWN;
        BigDecimal setScale = b.setScale(decimalLength, roundingMode);
        double value2 = setScale.doubleValue();
        return value2;
    }

    /**
     * @param value         小数值
     * @param decimalLength 表示小数的精确度
     * @param needRound     是否需要进行四舍五入
     */
    public static float formatFloat(float value, int decimalLength, boolean needRound) {
        if (decimalLength < 0) {
            throw new IllegalArgumentException("小数位数不能为负数");
        }
        // Float.toString keeps the float's own short digits. Widening to double first would add
        // digits, since 0.1f is 0.10000000149... as a double.
        BigDecimal b = new BigDecimal(Float.toString(value));
        RoundingMode roundingMode;
        if (needRound) {
            roundingMode = RoundingMode.HALF_UP;
        } else {
            roundingMode = RoundingMode.DOWN;
        }

        BigDecimal setScale = b.setScale(decimalLength,roundingMode);
        float value2 = setScale.floatValue();
        return value2;
    }

    /**
     * @param value         小数值
     * @param decimalLength 表示小数的精确度
     */
    public static float formatFloatNoRound(float value, int decimalLength) {
        if (decimalLength < 0) {
            throw new IllegalArgumentException("小数位数不能为负数");
        }
        BigDecimal b = new BigDecimal(Float.toString(value));
        RoundingMode roundingMode = RoundingMode.DOWN;

        BigDecimal setScale = b.setScale(decimalLength,roundingMode);
        float value2 = setScale.floatValue();
        return value2;
    }

    /**
     * @param value         小数值
     * @param decimalLength 表示小数的精确度
     * @param needRound     是否需要进行四舍五入
     */
    public static String formatFloatToString(float value, int decimalLength, boolean needRound) {
        if (decimalLength < 0) {
            throw new IllegalArgumentException("小数位数不能为负数");
        }
        // DecimalFormat() follows the default locale, so the decimal separator may be a comma.
        // Trailing zeros are dropped: 2.5f with two places gives "2.5".
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(decimalLength);
        format.setGroupingUsed(false);

        RoundingMode roundingMode;
        if (needRound) {
            roundingMode = RoundingMode.HALF_UP;
        } else {
            roundingMode = RoundingMode.DOWN;
        }
        format.setRoundingMode(roundingMode);

        // The float is widened to double here. Rounding therefore works on its exact binary value,
        // not on the Float.toString digits that formatFloat uses.
        return format.format(value);
    }

    /**
     * @param value         小数值
     * @param decimalLength 表示小数的精确度
     */
    public static String formatFloatToStringNoRound(float value, int decimalLength) {
        if (decimalLength < 0) {
            throw new IllegalArgumentException("小数位数不能为负数");
        }
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(decimalLength);
        format.setGroupingUsed(false);

        RoundingMode roundingMode = RoundingMode.DOWN;
        format.setRoundingMode(roundingMode);

        return format.format(value);
    }

}
