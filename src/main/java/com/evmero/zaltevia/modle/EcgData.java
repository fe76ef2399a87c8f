/*
 * Holds an int array of ECG samples and an int array of power readings, with plain getters and
 * setters, and prints both arrays in toString.
 */
package com.evmero.zaltevia.modle;

import java.util.Arrays;

public class EcgData {
    int[] ecgData;
    int[] powerData;

    public EcgData(int[] ecgData, int[] powerData) {
        // The constructor stores the caller's arrays by reference, so later changes to them show
        // through getEcgData and getPowerData.
        this.ecgData = ecgData;
        this.powerData = powerData;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array, so toString works even when either field
        // is null.
        return "EcgData{" +
                "ecgData=" + Arrays.toString(ecgData) +
                ", powerData=" + Arrays.toString(powerData) +
                '}';
    }

    public int[] getEcgData() {
        return ecgData;
    }

    public int[] getPowerData() {
        return powerData;
    }

    public void setEcgData(int[] ecgData) {
        this.ecgData = ecgData;
    }

    public void setPowerData(int[] powerData) {
        this.powerData = powerData;
    }
}
