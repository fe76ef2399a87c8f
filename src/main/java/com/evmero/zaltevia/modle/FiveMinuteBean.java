/*
 * Plain container for one five-minute slot of readings keyed by a TimeBean, with no persistence of
 * its own. The ten-argument constructor fills time, activity, the int arrays through blood
 * pressure, glucose, HRV and SpO2. Everything else is set through setters or public fields and
 * otherwise keeps Java defaults, with the glucose risk level explicitly 0. Slots order by the
 * TimeBean's long time, and two range checks say whether pressure and meto are usable. toString
 * renders a labelled dump and reads timeBean first.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.sql.SqlHelperFunctions;

/**
 * 五分钟数据：时间、活动、睡眠曲线、心率、呼吸率、血压、HRV、血氧、血液成分、
 * 原始温度、体温、血糖、血糖风险等级、压力、梅脱、重启状态、睡眠状态、睡眠运动
 */
public class FiveMinuteBean implements Comparable<FiveMinuteBean> {
    /**
     * Both ordering and toString read this directly, so it must be set before either is used.
     */
    TimeBean timeBean;
    SportFiveMinuteBean sportFiveMinuteBean;
    int[] sleep;
    int[] rate;
    int[] heart;
    int[] breath;
    int[] bp;
    HRVFiveMinuteBean hrvFiveMinuteBean;
    Spo2hMinuteBean spo2hMinuteBean;
    BloodComposition bloodComposition;
    public float temperature;//原始温度
    public float bodyTemperature; //体温
    int bloodGlucose;
    /**
     * 0 is the starting value and lands in the default branch of getBloodGlucoseRiskLevelDes, like
     * any value other than 1, 2 or 3.
     */
    int bloodGlucoseRiskLevel = 0;
    public int pressure;
    public float meto;

    int[] rebootStatus;
    int[] sleepState2;
    int[] sleepSport;

    public FiveMinuteBean() {
    }

    /**
     * Arrays and beans are stored as the passed references, so later caller changes to those
     * arrays show up here. bloodGlucose comes eighth, between bp and the HRV bean, not in field
     * order.
     */
    public FiveMinuteBean(TimeBean timeBean, SportFiveMinuteBean sportFiveMinuteBean, int[] sleep, int[] rate, int[] heart, int[] breath, int[] bp, int bloodGlucose, HRVFiveMinuteBean hrvFiveMinuteBean, Spo2hMinuteBean spo2hMinuteBean) {
        this.timeBean = timeBean;
        this.sportFiveMinuteBean = sportFiveMinuteBean;
        this.sleep = sleep;
        this.rate = rate;
        this.heart = heart;
        this.breath = breath;
        this.bp = bp;
        this.bloodGlucose = bloodGlucose;
        this.hrvFiveMinuteBean = hrvFiveMinuteBean;
        this.spo2hMinuteBean = spo2hMinuteBean;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public SportFiveMinuteBean getSportFiveMinuteBean() {
        return sportFiveMinuteBean;
    }

    public void setSportFiveMinuteBean(SportFiveMinuteBean sportFiveMinuteBean) {
        this.sportFiveMinuteBean = sportFiveMinuteBean;
    }

    public int[] getSleep() {
        return sleep;
    }

    public void setSleep(int[] sleep) {
        this.sleep = sleep;
    }

    public int[] getRate() {
        return rate;
    }

    public void setRate(int[] rate) {
        this.rate = rate;
    }

    public int[] getHeart() {
        return heart;
    }

    public void setHeart(int[] heart) {
        this.heart = heart;
    }

    public int[] getBreath() {
        return breath;
    }

    public void setBreath(int[] breath) {
        this.breath = breath;
    }

    public int[] getBp() {
        return bp;
    }

    public void setBp(int[] bp) {
        this.bp = bp;
    }

    public HRVFiveMinuteBean getHrvFiveMinuteBean() {
        return hrvFiveMinuteBean;
    }

    public void setHrvFiveMinuteBean(HRVFiveMinuteBean hrvFiveMinuteBean) {
        this.hrvFiveMinuteBean = hrvFiveMinuteBean;
    }

    public Spo2hMinuteBean getSpo2hMinuteBean() {
        return spo2hMinuteBean;
    }

    public void setSpo2hMinuteBean(Spo2hMinuteBean spo2hMinuteBean) {
        this.spo2hMinuteBean = spo2hMinuteBean;
    }

    public BloodComposition getBloodComposition() {
        return bloodComposition;
    }

    public void setBloodComposition(BloodComposition bloodComposition) {
        this.bloodComposition = bloodComposition;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(float bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public int getBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(int bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public int getBloodGlucoseRiskLevel() {
        return bloodGlucoseRiskLevel;
    }

    /**
     * No range check; values outside 1 to 3 only change which description toString shows.
     */
    public void setBloodGlucoseRiskLevel(int bloodGlucoseRiskLevel) {
        this.bloodGlucoseRiskLevel = bloodGlucoseRiskLevel;
    }

    public int getPressure() {
        return pressure;
    }

    /**
     * Stored unchecked; isPressureValid reports whether the value is in the usable range.
     */
    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public float getMeto() {
        return meto;
    }

    /**
     * Stored unchecked; isMetoValid reports whether the value is in the usable range.
     */
    public void setMeto(float meto) {
        this.meto = meto;
    }

    public int[] getRebootStatus() {
        return rebootStatus;
    }

    public void setRebootStatus(int[] rebootStatus) {
        this.rebootStatus = rebootStatus;
    }

    public int[] getSleepState2() {
        return sleepState2;
    }

    public void setSleepState2(int[] sleepState2) {
        this.sleepState2 = sleepState2;
    }

    public int[] getSleepSport() {
        return sleepSport;
    }

    public void setSleepSport(int[] sleepSport) {
        this.sleepSport = sleepSport;
    }

    /**
     * Inclusive range: 1 and 99 pass, while 0 and 100 fail.
     */
    public boolean isPressureValid() {
        return pressure >= 1 && pressure <= 99;
    }

    /**
     * Inclusive float range: 0.9f itself and 20 pass, while 0.8 and 20.5 fail.
     */
    public boolean isMetoValid() {
        return meto >= 0.9f && meto <= 20;
    }

    @Override
    public String toString() {

        // Requires a non-null timeBean, since the time label is built before any other field is
        // read.
        StringBuilder sb = new StringBuilder("FiveMinuteBean{时间=").
                append(timeBean.getDateAndClockForSleepSecond())
                .append(", sportFiveMinuteBean=").append(sportFiveMinuteBean).append(", 睡眠曲线=");
        // Each call receives an array plus the label of the field after it, so every label sits
        // one step ahead of its value. Reordering these calls means moving the labels too, or
        // values end up under the wrong names.
        SqlHelperFunctions.appendArrayAndString(sleep, sb, ", rate=");
        SqlHelperFunctions.appendArrayAndString(rate, sb, ", 心率=");
        SqlHelperFunctions.appendArrayAndString(heart, sb, ", 呼吸率=");
        SqlHelperFunctions.appendArrayAndString(breath, sb, ", 血压=");
        SqlHelperFunctions.appendArrayAndString(bp, sb, ", hrv=");
        // The risk level goes through getBloodGlucoseRiskLevelDes, so the dump shows its
        // description rather than the number.
        sb.append(hrvFiveMinuteBean).append(", 血氧=").append(spo2hMinuteBean)
                .append(", 血液成分=").append(bloodComposition).append(", 原始温度=").append(temperature)
                .append(", 体温=").append(bodyTemperature).append(", 血糖=").append(bloodGlucose)
                .append(", 血糖风险=").append(getBloodGlucoseRiskLevelDes())
                .append(", 压力=").append(pressure).append(", 梅脱=").append(meto)
                .append('}');

        return sb.toString();
    }

    @Override
    public int compareTo(FiveMinuteBean o) {
        // Ascending by the TimeBean's long time, so the earlier slot sorts first; both beans need
        // a non-null timeBean.
        return getTimeBean().getLongTime().compareTo(o.getTimeBean().getLongTime());
    }

    /**
     * Maps 1, 2 and 3 to low, medium and high risk text. Every other value, including the default
     * 0, returns the fallback text.
     */
    public String getBloodGlucoseRiskLevelDes() {
        switch (bloodGlucoseRiskLevel) {
            case 1:
                return "低风险";
            case 2:
                return "中风险";
            case 3:
                return "高风险";
            default:
                return "【0】：不支持或app端计算";
        }
    }
}
