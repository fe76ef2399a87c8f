/*
 * Mutable holder filled field by field through setters while one measurement is decoded, then read
 * back for storage. Nothing is computed or checked here. Arrays are kept as the references passed
 * in, so changing an array afterwards changes what this object returns. Any field never set reads
 * as 0 or null.
 */
package com.evmero.zaltevia.modle;

// One ECG measurement as decoded from the watch, before it is stored as EcgResultSql.
public class EcgResult {
    private int type;
    private int state;
    /**
     * Measurement time; null until setTimeBean is called.
     */
    private TimeBean timeBean;
    private int frequency;
    private int drawfrequency;
    private int duration;
    /**
     * Result flags, like FttResultData's eight; this class does not enforce the array length.
     */
    private int[] result8;
    /**
     * The averages are plain ints whose default is 0, so an average that was never set cannot be
     * told from one set to 0.
     */
    private int aveHeart;
    private int aveResRate;
    private int aveHrv;
    private int aveQT;
    private int leadSign;
    private int progress;
    /**
     * originSign and filterSignals are set independently, so nothing here keeps their lengths
     * equal.
     */
    private int[] originSign;
    private int[] filterSignals;
    /**
     * Held as text, not numbers, so readers must split each entry on '$' to get the sample and its
     * power.
     */
    private String[] maxPower;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDrawfrequency() {
        return drawfrequency;
    }

    public void setDrawfrequency(int drawfrequency) {
        this.drawfrequency = drawfrequency;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int[] getResult8() {
        return result8;
    }

    public void setResult8(int[] result8) {
        this.result8 = result8;
    }

    public int getAveHeart() {
        return aveHeart;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public int getAveResRate() {
        return aveResRate;
    }

    public void setAveResRate(int aveResRate) {
        this.aveResRate = aveResRate;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public int getAveQT() {
        return aveQT;
    }

    public void setAveQT(int aveQT) {
        this.aveQT = aveQT;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int[] getOriginSign() {
        return originSign;
    }

    public void setOriginSign(int[] originSign) {
        this.originSign = originSign;
    }

    public int[] getFilterSignals() {
        return filterSignals;
    }

    public void setFilterSignals(int[] filterSignals) {
        this.filterSignals = filterSignals;
    }

    public String[] getMaxPower() {
        return maxPower;
    }

    /** One entry a sample, "sample$power" (the power of the wave frame it came in), as the watch's own records store. */
    public void setMaxPower(String[] maxPower) {
        this.maxPower = maxPower;
    }
}
