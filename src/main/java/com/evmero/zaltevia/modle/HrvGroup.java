/*
 * Immutable value set once by the constructor. The maximum comes before the minimum in the
 * argument order, so HrvGroup(0, 30, 80, 40) is the 00:00 to 00:30 slot with HRV between 40 and
 * 80.
 */
package com.evmero.zaltevia.modle;

// HRV range of one half-hour slot (start/stop in minutes of the day).
public class HrvGroup {
    /**
     * Minutes of the day, so 90 means 01:30; nothing checks that stop comes after start.
     */
    private final int hmValueStart;
    private final int hmValueStop;
    private final int maxHrv;
    private final int minHrv;

    public HrvGroup(int hmValueStart, int hmValueStop, int maxHrv, int minHrv) {
        this.hmValueStart = hmValueStart;
        this.hmValueStop = hmValueStop;
        this.maxHrv = maxHrv;
        this.minHrv = minHrv;
    }

    public int getHmValueStart() {
        return hmValueStart;
    }

    public int getHmValueStop() {
        return hmValueStop;
    }

    public int getMaxHrv() {
        return maxHrv;
    }

    public int getMinHrv() {
        return minHrv;
    }

    @Override
    public String toString() {
        return "HrvGroup{start=" + hmValueStart + ", stop=" + hmValueStop + ", maxHrv=" + maxHrv + ", minHrv=" + minHrv + "}";
    }
}
