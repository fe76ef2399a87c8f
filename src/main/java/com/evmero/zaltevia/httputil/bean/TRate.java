/*
 * Holds one rate sample as nine public String fields with a getter and setter for each; nothing is
 * parsed or checked. toString prints only six of the nine fields.
 */
package com.evmero.zaltevia.httputil.bean;

public class TRate {
    /**
     * Naming is mixed: Time, HeartValue and SportValue are capitalised, while stepValue and the
     * remaining fields are lower-case. Getter and setter names are the same either way.
     */
    public String Time;
    public String HeartValue;

    public String SportValue;
    public String protocolType;
    public String stepValue;
    public String calValue;
    public String disValue;
    public String ppgCount;
    public String ecgCount;

    @Override
    public String toString() {
        // Labels stepValue as "StepValue" and leaves out protocolType, calValue and disValue. Two
        // samples that differ only in those three fields therefore print identically.
        return "TRate{" +
                "Time='" + Time + '\'' +
                ", HeartValue='" + HeartValue + '\'' +
                ", SportValue='" + SportValue + '\'' +
                ", StepValue='" + stepValue + '\'' +
                ", ecgCount='" + ecgCount + '\'' +
                ", ppgCount='" + ppgCount + '\'' +
                '}';
    }

    public String getCalValue() {
        return calValue;
    }

    public String getDisValue() {
        return disValue;
    }

    public String getEcgCount() {
        return ecgCount;
    }

    public String getHeartValue() {
        return HeartValue;
    }

    public String getPpgCount() {
        return ppgCount;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getSportValue() {
        return SportValue;
    }

    public String getStepValue() {
        return stepValue;
    }

    public String getTime() {
        return Time;
    }

    public void setCalValue(String calValue) {
        this.calValue = calValue;
    }

    public void setDisValue(String disValue) {
        this.disValue = disValue;
    }

    public void setEcgCount(String ecgCount) {
        this.ecgCount = ecgCount;
    }

    public void setHeartValue(String heartValue) {
        // The field HeartValue differs from the parameter heartValue in case, so no this. is
        // needed. setStepValue does need it, because there the field and parameter names match
        // exactly.
        HeartValue = heartValue;
    }

    public void setPpgCount(String ppgCount) {
        this.ppgCount = ppgCount;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setSportValue(String sportValue) {
        SportValue = sportValue;
    }

    public void setStepValue(String stepValue) {
        this.stepValue = stepValue;
    }

    public void setTime(String time) {
        Time = time;
    }

}
