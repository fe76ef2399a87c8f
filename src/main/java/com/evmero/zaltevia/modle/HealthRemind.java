/*
 * Describes one health reminder: its type, a start and end TimeData, an interval and an on/off
 * status, and it can be serialized as a whole. The by-minute methods convert between an
 * hour/minute pair and minutes since midnight. The setters in that pair change the existing
 * TimeData objects in place, so startTime and endTime must be set first.
 */
package com.evmero.zaltevia.modle;

import java.io.Serializable;

public class HealthRemind implements Serializable {
    public HealthRemindType remindType;
    public TimeData startTime;
    public TimeData endTime;
    public int interval;
    public boolean status;

    public HealthRemind(HealthRemindType remindType, TimeData startTime, TimeData endTime, int interval, boolean status) {
        this.remindType = remindType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.status = status;
    }

    /**
     * 返回时间转换成int类型如 N分钟；
     */
    public int getEndTimeByMinute() {
        // For 8:30 this gives 30 + 8 * 60 = 510.
        return endTime.minute + endTime.hour * 60;
    }

    public int getStartTimeByMinute() {
        return startTime.minute + startTime.hour * 60;
    }

    /**
     * 给定int类型对时间进行转换成TimeData类型
     */
    public void setEndTimeByMinute(int mins) {
        // The reverse of getEndTimeByMinute: 510 gives hour 8 and minute 30. Values of 1440 or
        // more give hours of 24 or more with no wrap, and negative input gives negative parts.
        int hour = mins / 60;
        int minute = mins % 60;
        // Writes into the existing endTime object, so any other holder of that TimeData sees the
        // change, and a null endTime throws here.
        this.endTime.hour = hour;
        this.endTime.minute = minute;
    }

    public void setStartTimeByMinute(int mins) {
        int hour = mins / 60;
        int minute = mins % 60;
        this.startTime.hour = hour;
        this.startTime.minute = minute;
    }


    @Override
    public String toString() {
        // remindType, startTime and endTime must all be non-null, or this throws a
        // NullPointerException.
        return "HealthRemind{" +
                "remindType=" + remindType.getDes() +
                ", startTime=" + startTime.getColck() +
                ", endTime=" + endTime.getColck() +
                ", interval=" + interval +
                ", status=" + status +
                '}';
    }

    public TimeData getEndTime() {
        return endTime;
    }

    public int getInterval() {
        return interval;
    }

    public HealthRemindType getRemindType() {
        return remindType;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public boolean getStatus() {
        return status;
    }

    public void setEndTime(TimeData endTime) {
        this.endTime = endTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setRemindType(HealthRemindType remindType) {
        this.remindType = remindType;
    }

    public void setStartTime(TimeData startTime) {
        this.startTime = startTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
