/*
 * Data holder with fourteen public String fields and a getter and setter for each. Values are
 * stored as given, with no parsing, defaults or checks, and fields can be read or written directly
 * as well as through the accessors. No toString is declared, so logging an instance shows Object's
 * default class name and hash code rather than the field values.
 */
package com.evmero.zaltevia.httputil.bean;

public class TOxygens {
    /**
     * Most field names start with a capital letter, but protocolType does not. Accessor names
     * follow the capitalised forms, for example getHRV and getIsHypoxia.
     */
    public String Time;
    public String OxygenValue;
    public String HRV;
    public String Hypopnea;
    public String CardiacLoad;
    public String Temp1;
    public String HypoxiaTime;
    public String RespirationRate;
    public String ApneaResult;
    public String protocolType;
    public String StepValue;
    public String SportValue;
    public String HeartValue;
    /**
     * Kept as a String like the other fields, not as a boolean, so whatever text is set here is
     * stored and returned unchanged.
     */
    public String IsHypoxia;

    public String getApneaResult() {
        return ApneaResult;
    }

    public String getCardiacLoad() {
        return CardiacLoad;
    }

    public String getHRV() {
        return HRV;
    }

    public String getHeartValue() {
        return HeartValue;
    }

    public String getHypopnea() {
        return Hypopnea;
    }

    public String getHypoxiaTime() {
        return HypoxiaTime;
    }

    public String getIsHypoxia() {
        return IsHypoxia;
    }

    public String getOxygenValue() {
        return OxygenValue;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getRespirationRate() {
        return RespirationRate;
    }

    public String getSportValue() {
        return SportValue;
    }

    public String getStepValue() {
        return StepValue;
    }

    public String getTemp1() {
        return Temp1;
    }

    public String getTime() {
        return Time;
    }

    public void setApneaResult(String apneaResult) {
        // The parameter apneaResult differs from the field ApneaResult in case, so the unqualified
        // name on the left refers to the field and no this. is needed.
        ApneaResult = apneaResult;
    }

    public void setCardiacLoad(String cardiacLoad) {
        CardiacLoad = cardiacLoad;
    }

    /**
     * The parameter has exactly the same name as the field, so this. is required; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setHRV(String HRV) {
        this.HRV = HRV;
    }

    public void setHeartValue(String heartValue) {
        HeartValue = heartValue;
    }

    public void setHypopnea(String hypopnea) {
        Hypopnea = hypopnea;
    }

    public void setHypoxiaTime(String hypoxiaTime) {
        HypoxiaTime = hypoxiaTime;
    }

    public void setIsHypoxia(String isHypoxia) {
        IsHypoxia = isHypoxia;
    }

    public void setOxygenValue(String oxygenValue) {
        OxygenValue = oxygenValue;
    }

    /**
     * this. is needed for the same reason as in setHRV: the parameter and the field share one
     * name.
     */
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setRespirationRate(String respirationRate) {
        RespirationRate = respirationRate;
    }

    public void setSportValue(String sportValue) {
        SportValue = sportValue;
    }

    public void setStepValue(String stepValue) {
        StepValue = stepValue;
    }

    public void setTemp1(String temp1) {
        Temp1 = temp1;
    }

    public void setTime(String time) {
        Time = time;
    }

}
