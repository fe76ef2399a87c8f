/*
 * Holds one sample that pairs a time value with hrv, heart and qt readings, ordered by time so
 * lists of samples can be sorted.
 */
package com.evmero.zaltevia.modle;

public class RoutineValueData implements Comparable<RoutineValueData> {
    private int time;

    private int hrv;
    private int heart;
    private int qt;

    public RoutineValueData(int time, int hrv, int heart, int qt) {
        this.time = time;
        this.hrv = hrv;
        this.heart = heart;
        this.qt = qt;
    }


    /**
     * Gives the same text as toString without the class name in front.
     */
    public String toSmart() {
        return "{" +
                "time=" + time +
                ", hrv=" + hrv +
                ", heart=" + heart +
                ", qt=" + qt +
                '}';
    }

    @Override
    public String toString() {
        return "RoutineValueData{" +
                "time=" + time +
                ", hrv=" + hrv +
                ", heart=" + heart +
                ", qt=" + qt +
                '}';
    }

    public int getHeart() {
        return heart;
    }

    public int getHrv() {
        return hrv;
    }

    public int getQt() {
        return qt;
    }

    public int getTime() {
        return time;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Sorts ascending by time; Integer.compare avoids the overflow that subtracting two values far
     * apart could hit.
     */
    @Override
    public int compareTo(RoutineValueData another) {
        return Integer.compare(this.time, another.time);
    }

}
