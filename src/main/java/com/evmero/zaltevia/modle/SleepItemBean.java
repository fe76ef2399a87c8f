/*
 * Holds four values describing a tapped item (a position, a count, a day index and its text), set
 * through the constructor or setters and printed by toString, with no logic linking them.
 */
package com.evmero.zaltevia.modle;

public class SleepItemBean {
    private int position;//点击的position
    private int sleepCount;//点击的table
    private int whichday;//点击的是哪一天
    private String content;//点击的内容

    /**
     * Takes the values in field order without checks; a null content prints as null in toString.
     */
    public SleepItemBean(int position, int sleepCount, int whichday, String content) {
        this.position = position;
        this.sleepCount = sleepCount;
        this.whichday = whichday;
        this.content = content;
    }

    @Override
    public String toString() {
        return "SleepItemBean{" +
                "position=" + position +
                ", sleepCount=" + sleepCount +
                ", whichday=" + whichday +
                ", content='" + content + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    public int getSleepCount() {
        return sleepCount;
    }

    public int getWhichday() {
        return whichday;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSleepCount(int sleepCount) {
        this.sleepCount = sleepCount;
    }

    public void setWhichday(int whichday) {
        this.whichday = whichday;
    }
}
