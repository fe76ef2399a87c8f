/*
 * Holds one ECG measurement's results: the status flag, time text, heart rate, QT and HRV values,
 * an eight-value result array, frequency and test mode. Items sort by a separately assigned start
 * time.
 */
package com.evmero.zaltevia.httputil;

import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

public class EcgItemsBean implements Comparable<EcgItemsBean> {
    /**
     * Public and not set by the constructor, so it stays 0 unless assigned directly.
     */
    public int ecgType;
    private TimeBean startTime;
    /**
     * 测量状态
     */
    private String flag;
    /**
     * 测量时间
     */
    private String time;
    /**
     * 心率
     */
    private int heartValue;
    /**
     * QT间期
     */
    private int qtValue;
    /**
     * HRV值
     */
    private int hrvValue;

    /**
     * 8组数据
     */
    private int[] result8;

    private int frequency;

    private int testModel;

    public EcgItemsBean(String flag, String time, int heartValue, int qtValue, int hrvValue
    , int[] result8, int frequency, int testModel){
        this.flag = flag;
        this.time = time;
        this.heartValue = heartValue;
        this.qtValue = qtValue;
        this.hrvValue = hrvValue;
        // The caller's array is stored, not copied, and getResult8 returns that same array, so
        // changes on either side are shared.
        this.result8 = result8;
        this.frequency = frequency;
        this.testModel = testModel;
    }


    /**
     * Orders items by startTime, which the constructor leaves null. Set it with setStartTime
     * before sorting, because both values go straight to DateUtil.comparteTime.
     */
    public int compareTo(EcgItemsBean ecgItemsBean){
        TimeBean curTime = ecgItemsBean.getStartTime();
        return DateUtil.comparteTime(startTime, curTime);
    }

    public String getFlag() {
        return flag;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public int getQtValue() {
        return qtValue;
    }

    public int[] getResult8() {
        return result8;
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    public int getTestModel() {
        return testModel;
    }

    public String getTime() {
        return time;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }

    public void setQtValue(int qtValue) {
        this.qtValue = qtValue;
    }

    public void setResult8(int[] result8) {
        this.result8 = result8;
    }

    public void setStartTime(TimeBean startTime) {
        this.startTime = startTime;
    }

    public void setTestModel(int testModel) {
        this.testModel = testModel;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
