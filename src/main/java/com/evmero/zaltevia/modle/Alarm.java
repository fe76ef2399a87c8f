package com.evmero.zaltevia.modle;

// One of the watch's three simple alarms: minutes of the day and on/off.
public class Alarm {
    private int alarmTime;
    private boolean open;

    public Alarm(int alarmTime, boolean open) {
        this.alarmTime = alarmTime;
        this.open = open;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public boolean isOpen() {
        return open;
    }
}
