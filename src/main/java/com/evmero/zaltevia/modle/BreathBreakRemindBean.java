/*
 * Plain in-memory holder for breath-pause reminder settings: on/off status, start and end hour and
 * minute, an operation setting, a remind time and its default, a minimum oxygen value, a duration,
 * and a status of the Spo2hBreathBreakRemainHandler.SBBRStatus type. It is not a database model.
 * Fields are read and written only through the getters and setters, and toString prints all of
 * them.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.ble.readmanager.Spo2hBreathBreakRemainHandler;

/**
 * 呼吸暂停提醒基本信息
 */
public class BreathBreakRemindBean {
    /**
     * Stays null until setSbbrStatus is called, because neither constructor sets it.
     */
    private Spo2hBreathBreakRemainHandler.SBBRStatus sbbrStatus;

    private int openStatus;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int oprateSetting;
    private int remindTime;
    private int remindTimeDefault;
    private int minOxygen;
    private int duringTime;

    public BreathBreakRemindBean() {
    }


    /**
     * Fills only the on/off status, minimum oxygen and remind time; the start and end times,
     * operation setting and duration stay 0.
     */
    public BreathBreakRemindBean(int openStatus, int minOxygen, int remindTime) {
        this.openStatus = openStatus;
        this.minOxygen = minOxygen;
        this.remindTime = remindTime;
        // Forced to 1 here, while the no-argument constructor leaves it at 0.
        this.remindTimeDefault = 1;
    }

    public Spo2hBreathBreakRemainHandler.SBBRStatus getSbbrStatus() {
        return sbbrStatus;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getOprateSetting() {
        return oprateSetting;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public int getRemindTimeDefault() {
        return remindTimeDefault;
    }

    public int getMinOxygen() {
        return minOxygen;
    }

    public int getDuringTime() {
        return duringTime;
    }

    public void setSbbrStatus(Spo2hBreathBreakRemainHandler.SBBRStatus sbbrStatus) {
        this.sbbrStatus = sbbrStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setOprateSetting(int oprateSetting) {
        this.oprateSetting = oprateSetting;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setRemindTimeDefault(int remindTimeDefault) {
        this.remindTimeDefault = remindTimeDefault;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public void setDuringTime(int duringTime) {
        this.duringTime = duringTime;
    }

    @Override
    public String toString() {
        // Prints sbbrStatus first and openStatus last, not in declaration order.
        return "BreathBreakRemindBean{" +
                "sbbrStatus=" + sbbrStatus +
                "startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", oprateSetting=" + oprateSetting +
                ", remindTime=" + remindTime +
                ", remindTimeDefault=" + remindTimeDefault +
                ", minOxygen=" + minOxygen +
                ", openStatus=" + openStatus +
                '}';
    }
}
