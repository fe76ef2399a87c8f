/*
 * Pairs a start and a stop TimeBean for one sleep period; both are held by reference and can be
 * replaced through setters.
 */
package com.evmero.zaltevia.modle;

public class Sleep {

    TimeBean startTime;
    TimeBean stopTime;

    public Sleep(TimeBean startTime, TimeBean stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    @Override
    public String toString() {
        return "Sleep{" +
                "startTime=" + startTime.getClockAndSecond() +
                ", stopTime=" + stopTime.getClockAndSecond() +
                '}';
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    public TimeBean getStopTime() {
        return stopTime;
    }

    public void setStartTime(TimeBean startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(TimeBean stopTime) {
        this.stopTime = stopTime;
    }
}
