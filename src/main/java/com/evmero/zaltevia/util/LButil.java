/*
 * Static conversions between metric and imperial height, distance and weight. Results are either
 * rounded half-up through BigDecimal or passed as decimal strings to BigDecimalUtil.getDownDouble.
 */
package com.evmero.zaltevia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LButil {

    public static final float M2FEET = 3.28084f;

    private static final float CM_TO_LBCM = 0.394f;
    private static final float KM_TO_LBKM = 0.62138f;
    private static final float KG_TO_LBKG = 2.2046f;


    /**
     * Multiplies by 0.0328084 feet per centimetre and passes the product's string form to
     * BigDecimalUtil.getDownDouble with one decimal.
     */
    public static double cm2Feet(double cm) {
        String value = (cm * 0.0328084) + "";
        return BigDecimalUtil.getDownDouble(value, 1);
    }

    /**
     * Example: 170 cm times 0.394 is about 66.98, which rounds half-up to 67.
     */
    public static int cmToLBCM(double cm) {
        double value = (cm * CM_TO_LBCM);
        return (int) getPositionDoubleUP(value, 0);
    }

    public static double kmToLBKM1(double km) {
        return kmToLBKM(km, 1);
    }

    public static double kmToLBKM2(double km) {
        return kmToLBKM(km, 2);
    }

    public static double kmToLBKM(double km, int posi) {
        String value = (km * KM_TO_LBKM) + "";
        return BigDecimalUtil.getDownDouble(value, posi);
    }

    public static int lbcmToCM(double lbcm) {
        double value = lbcm / CM_TO_LBCM;
        return (int) getPositionDoubleUP(value, 0);
    }

    public static float kgToLBKG(double kg) {
        double value = kg * KG_TO_LBKG;
        return (float) getPositionDoubleUP(value, 1);
    }

    public static float lbkgToKG(double lbkg) {
        double value = lbkg / KG_TO_LBKG;
        return (float) getPositionDoubleUP(value, 1);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so half-up ties are judged on that
     * value. For example, kgToLBKG(70) rounds about 154.322 to 154.3.
     */
    public static double getPositionDoubleUP(double density, int scale) {
        BigDecimal bd = new BigDecimal(density);
        //四舍五入
        bd = bd.setScale(scale, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

}
