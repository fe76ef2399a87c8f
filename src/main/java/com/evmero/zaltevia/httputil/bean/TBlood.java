/*
 * Carries one blood-pressure entry as five strings (time, diastolic, systolic, vein and IsManual).
 * These sit in public fields that the constructor, the setters and direct access all write with no
 * conversion or checks, and toString prints them in that same order.
 */
package com.evmero.zaltevia.httputil.bean;

/**
 *
 * 用于收缩压舒张压
 */

public class TBlood {
    /**
     * 血压对应实体
     */
    public TBlood(String time, String diastolic, String systolic, String vein, String IsManual) {
        // Arguments arrive diastolic before systolic. Because all five are plain strings, passing
        // them in the other order stores the pair swapped with no error.
        Time = time;
        Diastolic = diastolic;
        Systolic = systolic;
        Vein = vein;
        this.IsManual = IsManual;
    }


    public String Time;
    public String Diastolic;
    public String Systolic;
    public String Vein;
    public String IsManual;

    public String getDiastolic() {
        return Diastolic;
    }

    public String getIsManual() {
        return IsManual;
    }

    public String getSystolic() {
        return Systolic;
    }

    public String getTime() {
        return Time;
    }

    public String getVein() {
        return Vein;
    }

    public void setDiastolic(String diastolic) {
        Diastolic = diastolic;
    }

    public void setIsManual(String IsManual) {
        this.IsManual = IsManual;
    }

    public void setSystolic(String systolic) {
        Systolic = systolic;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setVein(String vein) {
        Vein = vein;
    }

    @Override
    public String toString() {
        return "TBlood [Time=" + Time + ", Diastolic=" + Diastolic + ", Systolic=" + Systolic + ", Vein=" + Vein + ", IsManual=" + IsManual + "]";
    }
}
