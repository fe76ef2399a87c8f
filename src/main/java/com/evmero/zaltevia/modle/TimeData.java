/*
 * Mutable time whose six fields are public and also have setters. Only hour and minute can be
 * filled from watch bytes; the other fields stay 0 until set.
 */
package com.evmero.zaltevia.modle;

import java.io.Serializable;
import java.util.Locale;

// A time as the watch sends it (health-reminder windows, RR-interval blocks).
public class TimeData implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public TimeData() {
    }

    public TimeData(byte hour, byte minute) {
        // Masking reads the byte as unsigned, so a watch byte 0xC8 gives 200 instead of -56.
        this.hour = hour & 0xFF;
        this.minute = minute & 0xFF;
    }

    /** HH:mm */
    public String getColck() {
        // Zero-padded: hour 7, minute 5 gives 07:05.
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
