/*
 * Carries one set of skin conductance readings as a plain mutable holder: a long timestamp plus a
 * version and five int measures, each with a getter and setter and no range or sign checks. A new
 * instance has every field at 0 until set, and toString prints all seven values in declaration
 * order.
 */
package com.evmero.zaltevia.modle;

public class SkinConductanceManualData {

    /**
     * Stored as a long, unlike the int fields, so values beyond the int range fit; no unit
     * conversion happens here.
     */
    private long timeStamp;
    private int version;
    private int emotionLevel;
    private int skinMoisture;
    private int depressionRisk;
    private int snsActivation;
    private int cortisolValue;

    @Override
    public String toString() {
        return "SkinConductanceManualData{" +
                "timeStamp=" + timeStamp +
                ", version=" + version +
                ", emotionLevel=" + emotionLevel +
                ", skinMoisture=" + skinMoisture +
                ", depressionRisk=" + depressionRisk +
                ", snsActivation=" + snsActivation +
                ", cortisolValue=" + cortisolValue +
                '}';
    }

    public int getCortisolValue() {
        return cortisolValue;
    }

    public int getDepressionRisk() {
        return depressionRisk;
    }

    public int getEmotionLevel() {
        return emotionLevel;
    }

    public int getSkinMoisture() {
        return skinMoisture;
    }

    public int getSnsActivation() {
        return snsActivation;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Any int is accepted, negatives included, and stored as given.
     */
    public void setCortisolValue(int cortisolValue) {
        this.cortisolValue = cortisolValue;
    }

    public void setDepressionRisk(int depressionRisk) {
        this.depressionRisk = depressionRisk;
    }

    public void setEmotionLevel(int emotionLevel) {
        this.emotionLevel = emotionLevel;
    }

    public void setSkinMoisture(int skinMoisture) {
        this.skinMoisture = skinMoisture;
    }

    public void setSnsActivation(int snsActivation) {
        this.snsActivation = snsActivation;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
