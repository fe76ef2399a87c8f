/*
 * Holds an immutable latitude/longitude pair whose constructor normalises its input: longitude is
 * wrapped into [-180, 180), latitude is clamped to [-90, 90], and both values are then rounded
 * through the shared static formatter. Equality and hashing compare the exact bit patterns of the
 * stored doubles.
 */
package com.evmero.zaltevia.util;

import java.text.DecimalFormat;

/**
 * <p>
 * 地理位置
 * </p>
 */
public final  class LatLng {

    /**
     * <p>
     * 纬度 , value 范围 : [-90, 90]
     * </p>
     */
    public final double latitude;

    /**
     * <p>
     * 经度 , value 范围 : [-180, 180)
     * </p>
     */
    public final double longitude;


    static private DecimalFormat formatter;


    public LatLng(final double inLatitude, final double inLongitude) {
        if (inLongitude>=-180&&inLongitude<180) {
            longitude = roundCoordinate(inLongitude);
        } else {
            // Out-of-range longitude is wrapped, and adding 360 before the second modulo keeps a
            // negative remainder positive: 190 gives 10, then -170, and -200 gives -20, then 340,
            // then 160.
            longitude = roundCoordinate((((inLongitude - 180) % 360) + 360) % 360 - 180);
        }
        // Latitude is clamped, not wrapped: 95 becomes 90 and -100 becomes -90.
        latitude = roundCoordinate(Math.max(-90, Math.min(90, inLatitude)));
    }

    /**
     * 格式化坐标，失败时返回原值
     */
    private static double roundCoordinate(double coordinate){
        // Any failure while formatting or parsing is swallowed, and the value is returned
        // unrounded.
        try {
            coordinate = Double.parseDouble(formatter.format(coordinate));
        } catch (Throwable ignore){}
        return coordinate;
    }

    @Override
    public final boolean equals(final Object oth) {
        if (this == oth) {
            return true;
        }

        if (oth instanceof LatLng == false) {
            return false;
        }

        final LatLng other = (LatLng) oth;
        // Bitwise comparison makes NaN equal to NaN and makes 0.0 differ from -0.0, which keeps
        // equals consistent with hashCode.
        return (Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude) &&
                Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude));
    }

    @Override
    public final int hashCode() {
        int ret = 1;
        ret = 31 * ret + Long.valueOf(Double.doubleToLongBits(latitude)).hashCode();
        ret = 31 * ret + Long.valueOf(Double.doubleToLongBits(longitude)).hashCode();
        return ret;
    }

    @Override
    public final String toString() {
        final StringBuilder ret = new StringBuilder("lat/lng: (");
        ret.append(latitude);
        ret.append(",");
        ret.append(longitude);
        ret.append(")");
        return ret.toString();
    }

    @Override
    public final LatLng clone() {
        // Builds a fresh instance from the stored fields instead of calling super.clone(); the
        // class does not implement Cloneable.
        return new LatLng(latitude, longitude);
    }
}
