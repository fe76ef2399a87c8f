package com.evmero.zaltevia.modle;

// One chart point: glucose in mmol/L at a minute of the day; level 0 = none, 1..3 = low/medium/high risk.
public class BloodGlucose implements Comparable<BloodGlucose> {
    public float value;
    public int time;
    public int level;
    public int interval = 5;

    public BloodGlucose(float value, int time) {
        this.value = value;
        this.time = time;
    }

    /** Risk level of a reading: below 7.8 low, below 11.1 medium, otherwise high. */
    public static int getLevel(float value) {
        if (value < 7.8f) return 1;
        if (value < 11.1f) return 2;
        return 3;
    }

    /** The reading's minute of the day as HH:mm. */
    public String timeStr() {
        return String.format("%02d:%02d", time / 60, time % 60);
    }

    @Override
    public int compareTo(BloodGlucose o) {
        return Integer.compare(time, o.time);
    }

    @Override
    public String toString() {
        return "BloodGlucose{value=" + value + ", time=" + time + ", level=" + level + "}";
    }
}
