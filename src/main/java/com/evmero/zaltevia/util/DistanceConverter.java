/*
 * Static helpers convert distances between kilometres and metres, centimetres, millimetres and
 * miles by multiplying or dividing by a fixed factor. None of them keeps state or checks its
 * input, so NaN, infinities and negative values pass straight through.
 */
package com.evmero.zaltevia.util;

import java.util.Locale;

public class DistanceConverter {


    /********************************************************距离单位精确转换**********************************************************************/

    /**
     * 将公里转换为米
     */
    public static double kilometersToMeters(double kilometers) {
        return kilometers * 1000;
    }

    /**
     * 将公里转换为厘米
     */
    public static double kilometersToCentimeters(double kilometers) {
        return kilometers * 100000;
    }

    /**
     * 将公里转换为毫米
     */
    public static double kilometersToMillimeters(double kilometers) {
        return kilometers * 1000000;
    }

    /**
     * 将公里转换为英里
     */
    public static double kilometersToMiles(double kilometers) {
        return kilometers * 0.621371;
    }

    /**
     * Formats the mile value with one decimal in the US locale, so the separator is always a dot;
     * for example 5 km gives 3.106855 miles, printed as "3.1".
     */
    public static String kilometersToMilesStr(double kilometers) {
        double miles = kilometersToMiles(kilometers);
        return String.format(Locale.US, "%.01f", miles);
    }

    /**
     * 将米转换为公里
     */
    public static double metersToKilometers(double meters) {
        return meters / 1000;
    }

    /**
     * 将厘米转换为公里
     */
    public static double centimetersToKilometers(double centimeters) {
        return centimeters / 100000;
    }

    /**
     * 将毫米转换为公里
     */
    public static double millimetersToKilometers(double millimeters) {
        return millimeters / 1000000;
    }

    /**
     * 将英里转换为公里
     */
    public static double milesToKilometers(double miles) {
        return miles * 1.60934;
    }

}
