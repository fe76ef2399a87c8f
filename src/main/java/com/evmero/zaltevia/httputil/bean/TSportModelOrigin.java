/*
 * Holds one data entry inside a TSportModelHead session: heart, sport, step, calorie and distance
 * values and a pause flag, all as Strings. It also carries a list of TSportGPSData points. Values
 * are stored as set, with no parsing.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

public class TSportModelOrigin {

    /**
     * 第几条数据
     */
    private String packageCount;

    /**
     * 心率值
     */
    private String heartValue;

    /**
     * 运动量值
     */
    private String sportValue;

    /**
     * 步数值
     */
    private String stepValue;

    /**
     * 卡路里值
     */
    private String calValue;

    /**
     * 距离值
     */
    private String disValue;

    /**
     * 是否暂停
     */
    private String isPause;


    /**
     * The list is held by reference, so the caller's list and this object share any changes; it is
     * null if never set.
     */
    private List<TSportGPSData> gpsDatas;

    @Override
    public String toString() {
        // Null fields print as null, and gpsDatas is printed through the list's own toString.
        return "TSportModelOrigin{" +
                "packageCount='" + packageCount + '\'' +
                ", heartValue='" + heartValue + '\'' +
                ", sportValue='" + sportValue + '\'' +
                ", stepValue='" + stepValue + '\'' +
                ", calValue='" + calValue + '\'' +
                ", disValue='" + disValue + '\'' +
                ", isPause='" + isPause + '\'' +
                ", gpsDatas=" + gpsDatas +
                '}';
    }

    public String getCalValue() {
        return calValue;
    }

    public String getDisValue() {
        return disValue;
    }

    public List<TSportGPSData> getGpsDatas() {
        return gpsDatas;
    }

    public String getHeartValue() {
        return heartValue;
    }

    public String getIsPause() {
        return isPause;
    }

    /**
     * getPackageCount and getPackagecount both read the same packageCount field, and the two
     * matching setters both write it. A value set through either spelling is therefore seen
     * through both.
     */
    public String getPackageCount() {
        return packageCount;
    }

    public String getPackagecount() {
        return packageCount;
    }

    public String getSportValue() {
        return sportValue;
    }

    public String getStepValue() {
        return stepValue;
    }

    public void setCalValue(String calValue) {
        this.calValue = calValue;
    }

    public void setDisValue(String disValue) {
        this.disValue = disValue;
    }

    public void setGpsDatas(List<TSportGPSData> gpsDatas) {
        this.gpsDatas = gpsDatas;
    }

    public void setHeartValue(String heartValue) {
        this.heartValue = heartValue;
    }

    /**
     * isPause is a String, so any text, including null, is stored unchanged.
     */
    public void setIsPause(String isPause) {
        this.isPause = isPause;
    }

    public void setPackageCount(String packageCount) {
        this.packageCount = packageCount;
    }

    public void setPackagecount(String packageCount) {
        this.packageCount = packageCount;
    }

    public void setSportValue(String sportValue) {
        this.sportValue = sportValue;
    }

    /**
     * Stores only this entry's own value; it does not update totalStep in any TSportModelHead.
     */
    public void setStepValue(String stepValue) {
        this.stepValue = stepValue;
    }
}
