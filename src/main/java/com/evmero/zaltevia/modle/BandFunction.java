/*
 * Names band features, each carrying a lowercase text value. getFunction maps such text back to
 * its constant and returns NONE for any string it does not list. The match is exact and
 * case-sensitive, so SLEEP in capitals gives NONE. A null argument throws NullPointerException
 * from the string switch.
 */
package com.evmero.zaltevia.modle;

public enum BandFunction {

    SHOW("show"),
    UNSHOW("unshow"),

    //睡眠:
    SLEEP("sleep"),
    HEART("heart"),
    BP("bp"),
    SPO2H("spo2h"),
    HRV("hrv"),
    ECG("ecg"),//单导ecg
    ECG_MULTI_LEAD("ecg_multi_lead"),//多导ecg
    WOMEN("women"),
    SPORT("sport"),
    TEMPTURE("tempture"),

    BLOOD_GLUCOSE("blood_glucose"),
    BLOOD_COMPOSITION("blood_composition"),
    BODY_COMPONENT("body_component"),
    PRESSURE("pressure"),
    METO("meto"),
    NONE("none");


    /**
     * value is public and not final, so it can be reassigned at runtime. getFunction matches
     * literal strings, so it keeps mapping the original texts regardless.
     */
    public String value;

    BandFunction(String action) {
        this.value = action;
    }

    public static BandFunction getFunction(String value) {
        // Each case repeats a constant's value by hand, so a new constant needs its own case here
        // or it maps to NONE.
        switch (value) {

            case "show":
                return BandFunction.SHOW;
            case "unshow":
                return BandFunction.UNSHOW;
            case "sleep":
                return BandFunction.SLEEP;
            case "heart":
                return BandFunction.HEART;
            case "bp":
                return BandFunction.BP;
            case "spo2h":
                return BandFunction.SPO2H;
            case "hrv":
                return BandFunction.HRV;
            case "ecg":
                return BandFunction.ECG;
            case "ecg_multi_lead":
                return BandFunction.ECG_MULTI_LEAD;
            case "women":
                return BandFunction.WOMEN;
            case "sport":
                return BandFunction.SPORT;
            case "tempture":
                return BandFunction.TEMPTURE;
            case "blood_glucose":
                return BandFunction.BLOOD_GLUCOSE;
            case "blood_composition":
                return BandFunction.BLOOD_COMPOSITION;
            case "body_component":
                return BandFunction.BODY_COMPONENT;
            case "pressure":
                return BandFunction.PRESSURE;
            case "meto":
                return BandFunction.METO;
            // The text none has no case of its own and reaches NONE through default, like any
            // unknown string.
            default:
                return BandFunction.NONE;
        }
    }

    public String getValue() {
        return value;
    }
}
