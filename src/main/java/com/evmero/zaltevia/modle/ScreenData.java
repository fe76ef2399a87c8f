/*
 * Holds a daily window given as start and end hour and minute, together with level, otherLeverl,
 * oprate and maxLevel values. Both constructors set the window and the two level values, but only
 * the seven-argument one sets oprate, so the six-argument form leaves it at 0. No constructor sets
 * maxLevel, so it stays 0 until setMaxLevel is called. The class does no checking, so hours,
 * minutes and levels are kept exactly as passed.
 */
package com.evmero.zaltevia.modle;

public class ScreenData {
    private int startHour;//开始-时
    private int startMinute;//开始-分
    /**
     * An end time earlier than the start is stored as given; nothing here reorders the window or
     * wraps it past midnight.
     */
    private int endHour;//结束-时
    private int endMinute;//结束-分
    private int level;
    private int otherLeverl;
    private int oprate;
    private int maxLevel;

    public ScreenData(int startHour, int startMinute,
                      int endHour, int endMinute, int level, int other) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLeverl = other;

    }

    /**
     * Takes the same arguments as the six-argument constructor plus oprate; maxLevel still starts
     * at 0.
     */
    public ScreenData(int startHour, int startMinute,
                      int endHour, int endMinute, int level, int other, int oprate) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLeverl = other;
        this.oprate = oprate;
    }

    /**
     * Prints every field, including oprate and maxLevel, which show 0 when no constructor or
     * setter assigned them.
     */
    @Override
    public String toString() {
        return "ScreenData{" +
                "startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", level=" + level +
                ", otherLeverl=" + otherLeverl +
                ", oprate=" + oprate +
                ", maxLevel=" + maxLevel +
                '}';
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getOprate() {
        return oprate;
    }

    public int getOtherLeverl() {
        return otherLeverl;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setOprate(int oprate) {
        this.oprate = oprate;
    }

    public void setOtherLeverl(int otherLeverl) {
        this.otherLeverl = otherLeverl;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }
}
