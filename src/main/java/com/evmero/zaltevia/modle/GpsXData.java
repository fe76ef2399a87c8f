/*
 * Holds three coordinate pairs (local, gaode and static) as doubles, plus nine strings, one for
 * each pairing of a row name (Local, Gaode, Static) with a column name (Gaode, Google, local), and
 * a lang and band string. Callers fill the fields through setters, then read them back either one
 * by one or through the getTemp3 to getTemp8 methods. getTemp3, getTemp5 and getTemp7 print one
 * coordinate pair each. getTemp4, getTemp6 and getTemp8 print the three strings of the matching
 * row. No method checks or converts a value, so each formatted string shows whatever the fields
 * hold at the time of the call.
 */
package com.evmero.zaltevia.modle;

public class GpsXData {
    /**
     * All nine strings start as null and no constructor sets them, so getTemp4, getTemp6 and
     * getTemp8 print the word "null" for any of them not yet set.
     */
    private String xLocalGaode,xLocalGoogle,xLocallocal,xGaodeGaode,xGaodeGoogle,xGaodelocal,xStaticGaode,xStaticGoogle,xStaticlocal;
    public  String getxLocallocal() {
        return xLocallocal;
    }
    public void setxLocallocal(String xLocallocal) {
        this.xLocallocal = xLocallocal;
    }

    public String getxStaticGaode() {
        return xStaticGaode;
    }

    public void setxStaticGaode(String xStaticGaode) {
        this.xStaticGaode = xStaticGaode;
    }

    public String getxStaticGoogle() {
        return xStaticGoogle;
    }

    public void setxStaticGoogle(String xStaticGoogle) {
        this.xStaticGoogle = xStaticGoogle;
    }

    public String getxStaticlocal() {
        return xStaticlocal;
    }

    public void setxStaticlocal(String xStaticlocal) {
        this.xStaticlocal = xStaticlocal;
    }

    public String getxGaodeGaode() {
        return xGaodeGaode;
    }

    public void setxGaodeGaode(String xGaodeGaode) {
        this.xGaodeGaode = xGaodeGaode;
    }

    public String getxGaodeGoogle() {
        return xGaodeGoogle;
    }

    public void setxGaodeGoogle(String xGaodeGoogle) {
        this.xGaodeGoogle = xGaodeGoogle;
    }

    public String getxGaodelocal() {
        return xGaodelocal;
    }

    public void setxGaodelocal(String xGaodelocal) {
        this.xGaodelocal = xGaodelocal;
    }

    public void setxLocalGaode(String xLocalGaode) {
        this.xLocalGaode = xLocalGaode;
    }

    public void setxLocalGoogle(String xLocalGoogle) {
        this.xLocalGoogle = xLocalGoogle;
    }


    public String getxLocalGaode() {
        return xLocalGaode;
    }

    public String getxLocalGoogle() {
        return xLocalGoogle;
    }

    /**
     * String concatenation of a double always adds a decimal part, so with the defaults this
     * returns "local:-1.0,-1.0".
     */
    public String getTemp3() {
        return "local:"+localLatitude+","+localLongitude;
    }

    public String getTemp4() {
        // The order is always local, gaode, google, joined by "&&"; with the three fields set to
        // "a", "b" and "c" the result is "[local]:a&&[gaode]:b&&[google]:c".
        return "[local]:"+xLocallocal+"&&[gaode]:"+ xLocalGaode +"&&[google]:"+ xLocalGoogle;
    }

    public String getTemp5() {
        return "gaode:"+gaodeLatitude+","+gaodeLongitude;
    }

    public String getTemp6() {
        return "[local]:"+xGaodelocal+"&&[gaode]:"+ xGaodeGaode +"&&[google]:"+ xGaodeGoogle;
    }
    /**
     * Unlike the local and gaode pairs, the static pair has fixed non-negative defaults, so before
     * any setter runs this returns "static:22.551598,113.937661".
     */
    public String getTemp7() {
        return "static:"+staticLatitude+","+staticLongitude;
    }

    public String getTemp8() {
        return "[local]:"+xStaticlocal+"&&[gaode]:"+ xStaticGaode +"&&[google]:"+ xStaticGoogle;
    }
    /**
     * lang and band start as empty strings rather than null, so getLang and getBand return ""
     * until set.
     */
    private String lang = "";

    private String band = "";


    /**
     * The local and gaode coordinates hold -1 until a setter runs; getTemp3 and getTemp5 print
     * them as they are, with no check.
     */
    private double localLatitude = -1;
    private double localLongitude = -1;

    private double gaodeLatitude = -1;
    private double gaodeLongitude = -1;

    private double staticLatitude  =  22.551598 ;
    private double staticLongitude =  113.937661;



    public String getBand() {
        return band;
    }

    public double getGaodeLatitude() {
        return gaodeLatitude;
    }

    public double getGaodeLongitude() {
        return gaodeLongitude;
    }

    public String getLang() {
        return lang;
    }

    public double getLocalLatitude() {
        return localLatitude;
    }

    public double getLocalLongitude() {
        return localLongitude;
    }


    public void setBand(String band) {
        this.band = band;
    }

    public void setGaodeLatitude(double gaodeLatitude) {
        this.gaodeLatitude = gaodeLatitude;
    }

    public void setGaodeLongitude(double gaodeLongitude) {
        this.gaodeLongitude = gaodeLongitude;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocalLatitude(double localLatitude) {
        this.localLatitude = localLatitude;
    }

    public void setLocalLongitude(double localLongitude) {
        this.localLongitude = localLongitude;
    }

    public double getStaticLatitude() {
        return staticLatitude;
    }

    public double getStaticLongitude() {
        return staticLongitude;
    }

    public void setStaticLatitude(double staticLatitude) {
        this.staticLatitude = staticLatitude;
    }

    public void setStaticLongitude(double staticLongitude) {
        this.staticLongitude = staticLongitude;
    }
}
