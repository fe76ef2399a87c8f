/*
 * Mutable holder for a multi-lead ECG setup of frequency, signal count and status. Frequency
 * defaults to 250, signal count to 6 and status to 0 unless a constructor or setter replaces them.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead.data;

/**
 * 多导联-预测信息
 */
public final class EcgMultiLeadPreInfo {

    private int frequency=250;
    private int signalNum=6;
    private int status;
    public EcgMultiLeadPreInfo(){}
    public final int getFrequency() {
        return frequency;
    }

    public final int getSignalNum() {
        return signalNum;
    }

    public final int getStatus() {
        return status;
    }

    public final void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public final void setSignalNum(int signalNum) {
        this.signalNum = signalNum;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Status is left out of this text, so two objects that differ only in status print alike.
        return "EcgMultiLeadPreInfo(frequency=" + this.frequency + ", signalNum=" + this.signalNum + ")";
    }

    public EcgMultiLeadPreInfo(int frequency, int signalNum) {
        this.frequency=frequency;
        this.signalNum=signalNum;
    }

    public EcgMultiLeadPreInfo(int frequency, int signalNum, int status) {
        // Reuses the two-argument constructor so frequency and signal count are set the same way
        // before status is added.
        this(frequency,signalNum);
        this.status=status;
    }
}
