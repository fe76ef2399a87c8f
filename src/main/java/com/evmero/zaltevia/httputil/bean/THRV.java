/*
 * Holds one record in public fields that the getters and setters also expose, so a direct field
 * write and a setter call change the same state.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

public class THRV {
    public String time;
    public String testType;
    public String hrvValue;
    /**
     * Unlike the other fields, which are strings, this list holds Integer values, stored by
     * reference as given.
     */
    public List<Integer> hearts;

    public String protocolType;
    public String temp1;

    @Override
    public String toString() {
        // Omits testType and protocolType, so two records that differ only in those fields print
        // identically.
        return "THRV{" +
                "time='" + time + '\'' +
                ", hrvValue='" + hrvValue + '\'' +
                ", temp1='" + temp1 + '\'' +
                ", hearts=" + hearts +
                '}';
    }

    public List<Integer> getHearts() {
        return hearts;
    }

    public String getHrvValue() {
        return hrvValue;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getTestType() {
        return testType;
    }

    public String getTime() {
        return time;
    }

    public void setHearts(List<Integer> hearts) {
        this.hearts = hearts;
    }

    public void setHrvValue(String hrvValue) {
        this.hrvValue = hrvValue;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
