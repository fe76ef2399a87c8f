/*
 * Holds the outcome of one ECG analysis as a mutable bean: a success flag, a TimeBean, sampling
 * and drawing settings, raw and filtered signal arrays, and a set of integer measures and risk
 * scores. Values arrive either through the 19-argument constructor, which fills only the
 * measurement fields, or one at a time through the setters, and the getters hand them back
 * unchanged. No value is validated or derived here. Until set, each int reads 0, the flag reads
 * false, and each array and the TimeBean read null.
 */
package com.evmero.zaltevia.modle;

import java.util.Arrays;

/**
 * Every accessor is a plain read or write of one field, so any range or meaning for these values
 * must be enforced by the code that fills the object.
 */
public class EcgDiagnosis {

    /**
     * Exposed through isSuccess() and setSuccess(), so bean tools that pair accessors by name see
     * a property called "success" rather than "isSuccess".
     */
    private boolean isSuccess;
    private TimeBean timeBean;
    /**
     * The constructor never sets frequency, drawFrequency or duration, so they stay 0 unless their
     * setters are called.
     */
    private int frequency;
    private int drawFrequency;
    private int duration;
    private int leadOffType;
    /**
     * Arrays are held by reference, and nothing checks their lengths.
     */
    private int[] originSign;
    private String[] maxPower;
    private int[] filterSignals;
    private int[] diagnosis8;
    private int heartRate;
    private int respRate;
    private int hrv;
    private int qtTime;
    private int diseaseRisk;
    private int pressureIndex;
    private int fatigueIndex;
    private int myocarditisRisk;
    private int chdRisk;
    private int angioscleroticRisk;
    private int[] risk32;
    private int qrsTime;
    private int qrsAmp;
    private int pwvMeanVal;
    private int stMeanAmp;
    private int diseaseSdnn;
    private int diseaseRmssd;

    /**
     * Like isSuccess and timeBean, type and state are reachable only through setters.
     */
    private int type;
    private int state;

    /**
     * Arrays are printed element by element with Arrays.toString, which prints a null array as
     * "null". A null timeBean also prints "null", because string concatenation turns a null
     * reference into that text.
     */
    @Override
    public String toString() {
        return "EcgDiagnosis{" +
                "isSuccess=" + isSuccess +
                ", timeBean=" + timeBean +
                ", frequency=" + frequency +
                ", drawFrequency=" + drawFrequency +
                ", duration=" + duration +
                ", leadOffType=" + leadOffType +
                ", originSign=" + Arrays.toString(originSign) +
                ", maxPower=" + Arrays.toString(maxPower) +
                ", filterSignals=" + Arrays.toString(filterSignals) +
                ", diagnosis8=" + Arrays.toString(diagnosis8) +
                ", heartRate=" + heartRate +
                ", respRate=" + respRate +
                ", hrv=" + hrv +
                ", qtTime=" + qtTime +
                ", diseaseRisk=" + diseaseRisk +
                ", pressureIndex=" + pressureIndex +
                ", fatigueIndex=" + fatigueIndex +
                ", myocarditisRisk=" + myocarditisRisk +
                ", chdRisk=" + chdRisk +
                ", angioscleroticRisk=" + angioscleroticRisk +
                ", risk32=" + Arrays.toString(risk32) +
                ", qrsTime=" + qrsTime +
                ", qrsAmp=" + qrsAmp +
                ", pwvMeanVal=" + pwvMeanVal +
                ", stMeanAmp=" + stMeanAmp +
                ", diseaseSdnn=" + diseaseSdnn +
                ", diseaseRmssd=" + diseaseRmssd +
                ", type=" + type +
                ", state=" + state +
                '}';
    }

    /**
     * Leaves every field at its Java default, so a caller using this constructor must set each
     * value it later reads. For example, getHeartRate() returns 0 until setHeartRate is called.
     */
    public EcgDiagnosis() {
    }

    /**
     * Fills the lead-off type, both arrays and the numeric measures. The success flag, timeBean,
     * sample settings, signal arrays, type and state keep their defaults, so a caller needing them
     * must still call their setters.
     */
    public EcgDiagnosis(int leadOffType, int[] diagnosis8, int heartRate, int respRate, int hrv, int qtTime, int diseaseRisk, int pressureIndex, int fatigueIndex,
                        int myocarditisRisk, int chdRisk, int angioscleroticRisk, int[] risk32, int qrsTime, int qrsAmp, int pwvMeanVal, int stMeanAmp,
                        int diseaseSdnn, int diseaseRmssd) {
        this.leadOffType = leadOffType;
        // The caller's array is stored as is, not copied, so later writes to it by the caller show
        // up in this object and in toString.
        this.diagnosis8 = diagnosis8;
        this.heartRate = heartRate;
        this.respRate = respRate;
        this.hrv = hrv;
        this.qtTime = qtTime;
        this.diseaseRisk = diseaseRisk;
        this.pressureIndex = pressureIndex;
        this.fatigueIndex = fatigueIndex;
        this.myocarditisRisk = myocarditisRisk;
        this.chdRisk = chdRisk;
        this.angioscleroticRisk = angioscleroticRisk;
        this.risk32 = risk32;
        this.qrsTime = qrsTime;
        this.qrsAmp = qrsAmp;
        this.pwvMeanVal = pwvMeanVal;
        this.stMeanAmp = stMeanAmp;
        this.diseaseSdnn = diseaseSdnn;
        this.diseaseRmssd = diseaseRmssd;
    }

    public int getAngioscleroticRisk() {
        return angioscleroticRisk;
    }

    public int getChdRisk() {
        return chdRisk;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's data. The
     * same holds for every array getter here.
     */
    public int[] getDiagnosis8() {
        return diagnosis8;
    }

    public int getDiseaseRisk() {
        return diseaseRisk;
    }

    public int getDiseaseRmssd() {
        return diseaseRmssd;
    }

    public int getDiseaseSdnn() {
        return diseaseSdnn;
    }

    public int[] getFilterSignals() {
        return filterSignals;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHrv() {
        return hrv;
    }

    public int getMyocarditisRisk() {
        return myocarditisRisk;
    }

    public int getPressureIndex() {
        return pressureIndex;
    }

    public int getPwvMeanVal() {
        return pwvMeanVal;
    }

    public int getQrsAmp() {
        return qrsAmp;
    }

    public int getQrsTime() {
        return qrsTime;
    }

    public int getQtTime() {
        return qtTime;
    }

    public int getRespRate() {
        return respRate;
    }

    public int[] getRisk32() {
        return risk32;
    }

    public int getStMeanAmp() {
        return stMeanAmp;
    }

    public void setAngioscleroticRisk(int angioscleroticRisk) {
        this.angioscleroticRisk = angioscleroticRisk;
    }

    public void setChdRisk(int chdRisk) {
        this.chdRisk = chdRisk;
    }

    /**
     * Accepts null or any length. A null array makes getDiagnosis8 return null, so readers that
     * index into it must check for null first.
     */
    public void setDiagnosis8(int[] diagnosis8) {
        this.diagnosis8 = diagnosis8;
    }

    public void setDiseaseRisk(int diseaseRisk) {
        this.diseaseRisk = diseaseRisk;
    }

    public void setDiseaseRmssd(int diseaseRmssd) {
        this.diseaseRmssd = diseaseRmssd;
    }

    public void setDiseaseSdnn(int diseaseSdnn) {
        this.diseaseSdnn = diseaseSdnn;
    }

    /**
     * Stores the array reference only. It does not clear or replace originSign, so the raw and
     * filtered arrays can be set independently and need not match in length.
     */
    public void setFilterSignals(int[] filterSignals) {
        this.filterSignals = filterSignals;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public void setMyocarditisRisk(int myocarditisRisk) {
        this.myocarditisRisk = myocarditisRisk;
    }

    public void setPressureIndex(int pressureIndex) {
        this.pressureIndex = pressureIndex;
    }

    public void setPwvMeanVal(int pwvMeanVal) {
        this.pwvMeanVal = pwvMeanVal;
    }

    public void setQrsAmp(int qrsAmp) {
        this.qrsAmp = qrsAmp;
    }

    public void setQrsTime(int qrsTime) {
        this.qrsTime = qrsTime;
    }

    public void setQtTime(int qtTime) {
        this.qtTime = qtTime;
    }

    public void setRespRate(int respRate) {
        this.respRate = respRate;
    }

    public void setRisk32(int[] risk32) {
        this.risk32 = risk32;
    }

    public void setStMeanAmp(int stMeanAmp) {
        this.stMeanAmp = stMeanAmp;
    }

    public int getDuration() {
        return duration;
    }

    public int getFatigueIndex() {
        return fatigueIndex;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getDrawFrequency() {
        return drawFrequency;
    }

    public int getLeadOffType() {
        return leadOffType;
    }

    public int[] getOriginSign() {
        return originSign;
    }

    public String[] getMaxPower() {
        return maxPower;
    }

    public void setDrawFrequency(int drawFrequency) {
        this.drawFrequency = drawFrequency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFatigueIndex(int fatigueIndex) {
        this.fatigueIndex = fatigueIndex;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLeadOffType(int leadOffType) {
        this.leadOffType = leadOffType;
    }

    public void setOriginSign(int[] originSign) {
        this.originSign = originSign;
    }

    /**
     * The array elements are Strings, unlike the int arrays in this class, and toString prints
     * each element as it is.
     */
    public void setMaxPower(String[] maxPower) {
        this.maxPower = maxPower;
    }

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

    /**
     * Returns false until setSuccess(true) is called, because neither constructor sets the flag.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no "this." prefix to
     * reach the field.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    /**
     * Accepts null without complaint, and toString then prints "timeBean=null".
     */
    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

}
