/*
 * Carries one update from a temperature measurement as plain values: an operation code, device
 * state, progress, the measured temperature and its baseline. Nothing here validates ranges; every
 * field is stored exactly as given and can be changed afterwards through its setter.
 */
package com.evmero.zaltevia.modle;

public class TemptureDetectBean {
    private int oprate;
    private int deviceState;
    private int progress;
    private float tempture;
    private float temptureBase;

    /**
     * Arguments are assigned in the order given, so callers must pass the temperature before the
     * baseline.
     */
    public TemptureDetectBean(int oprate, int deviceState, int progress, float tempture, float temptureBase) {
        this.oprate = oprate;
        this.deviceState = deviceState;
        this.progress = progress;
        this.tempture = tempture;
        this.temptureBase = temptureBase;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public int getOprate() {
        return oprate;
    }

    public int getProgress() {
        return progress;
    }

    public float getTempture() {
        return tempture;
    }

    public float getTemptureBase() {
        return temptureBase;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public void setOprate(int oprate) {
        this.oprate = oprate;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTempture(float tempture) {
        this.tempture = tempture;
    }

    public void setTemptureBase(float temptureBase) {
        this.temptureBase = temptureBase;
    }

    @Override
    public String toString() {
        return "TemptureDetectBean{" +
                "oprate=" + oprate +
                ", deviceState=" + deviceState +
                ", progress=" + progress +
                ", tempture=" + tempture +
                ", temptureBase=" + temptureBase +
                '}';
    }
}
