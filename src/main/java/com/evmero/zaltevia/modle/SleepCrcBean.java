/*
 * Holds four int values named as sleep checksums, set through the full constructor or the
 * individual setters; nothing is computed or checked here.
 */
package com.evmero.zaltevia.modle;

public class SleepCrcBean {
    int baseSleepCrc;
    int insomniaCrc;
    int sleepCurveCrc;
    int allSleepCrc;

    /**
     * All four values start at 0 until set.
     */
    public SleepCrcBean() {
    }

    @Override
    public String toString() {
        // Prints the four values in the same order as the constructor arguments.
        return "SleepCrcBean{" +
                "baseSleepCrc=" + baseSleepCrc +
                ", insomniaCrc=" + insomniaCrc +
                ", sleepCurveCrc=" + sleepCurveCrc +
                ", allSleepCrc=" + allSleepCrc +
                '}';
    }

    /**
     * Arguments are stored in the order base, insomnia, curve, all, without validation.
     */
    public SleepCrcBean(int baseSleepCrc, int insomniaCrc, int sleepCurveCrc, int allSleepCrc) {
        this.baseSleepCrc = baseSleepCrc;
        this.insomniaCrc = insomniaCrc;
        this.sleepCurveCrc = sleepCurveCrc;
        this.allSleepCrc = allSleepCrc;
    }

    public int getAllSleepCrc() {
        return allSleepCrc;
    }

    public int getBaseSleepCrc() {
        return baseSleepCrc;
    }

    public int getInsomniaCrc() {
        return insomniaCrc;
    }

    public int getSleepCurveCrc() {
        return sleepCurveCrc;
    }

    public void setAllSleepCrc(int allSleepCrc) {
        this.allSleepCrc = allSleepCrc;
    }

    public void setBaseSleepCrc(int baseSleepCrc) {
        this.baseSleepCrc = baseSleepCrc;
    }

    public void setInsomniaCrc(int insomniaCrc) {
        this.insomniaCrc = insomniaCrc;
    }

    public void setSleepCurveCrc(int sleepCurveCrc) {
        this.sleepCurveCrc = sleepCurveCrc;
    }
}
