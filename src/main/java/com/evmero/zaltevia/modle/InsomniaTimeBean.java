package com.evmero.zaltevia.modle;

// One wakeful stretch of a night, as the watch reports it.
public class InsomniaTimeBean {
    private final int startTime;
    private final int stopTime;

    public InsomniaTimeBean(int startTime, int stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStopTime() {
        return stopTime;
    }
}
