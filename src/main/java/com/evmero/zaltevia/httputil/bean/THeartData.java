/*
 * Holds one sample as nine String fields that are public and also reachable through matching
 * getters and setters, so direct writes and setter calls alter the same values. Nothing is parsed,
 * checked or defaulted.
 */
package com.evmero.zaltevia.httputil.bean;

public class THeartData {

    public String time;
    public String heart;
    public String sport;
    public String step;
    public String cal;
    public String dis;
    /**
     * Both ppgs and ecgs are single Strings here, not lists, and are kept exactly as passed in.
     */
    public String ppgs;
    public String ecgs;
    /**
     * A String like the rest, not a boolean; no method checks or interprets its content.
     */
    public String wear;

    @Override
    public String toString() {
        // Includes all nine fields in declaration order, each quoted, so an unset field shows as
        // 'null'.
        return "THeartData{" +
                "time='" + time + '\'' +
                ", heart='" + heart + '\'' +
                ", sport='" + sport + '\'' +
                ", step='" + step + '\'' +
                ", cal='" + cal + '\'' +
                ", dis='" + dis + '\'' +
                ", ppgs='" + ppgs + '\'' +
                ", ecgs='" + ecgs + '\'' +
                ", wear='" + wear + '\'' +
                '}';
    }

    public String getCal() {
        return cal;
    }

    public String getDis() {
        return dis;
    }

    public String getEcgs() {
        return ecgs;
    }

    public String getHeart() {
        return heart;
    }

    public String getPpgs() {
        return ppgs;
    }

    public String getSport() {
        return sport;
    }

    public String getStep() {
        return step;
    }

    public String getTime() {
        return time;
    }

    public String getWear() {
        return wear;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setEcgs(String ecgs) {
        this.ecgs = ecgs;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public void setPpgs(String ppgs) {
        this.ppgs = ppgs;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWear(String wear) {
        this.wear = wear;
    }
}
