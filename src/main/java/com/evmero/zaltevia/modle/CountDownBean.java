/*
 * A countdown setting holding an id, a length in seconds and two flags, all set by the constructor
 * and changeable through setters.
 */
package com.evmero.zaltevia.modle;

/*** 此类可以作为一条数据的记录
 */
public class CountDownBean {
    private int countDownID;
    /**
     * No range check: zero or negative seconds are kept as given.
     */
    private int countDownSecond;
    private boolean isOpenWatchUI;
    private boolean isTestByWatch;

    /**
     * Parameters map in order: id to countDownID, second to countDownSecond, open to
     * isOpenWatchUI, tested to isTestByWatch.
     */
    public CountDownBean(int id, int second, boolean open, boolean tested) {
        this.countDownID = id;
        this.countDownSecond = second;
        this.isOpenWatchUI = open;
        this.isTestByWatch = tested;
    }

    @Override
    public String toString() {
        // isTestByWatch is printed under the label "isCountDownByWatch", so log lines show the
        // same name CountDownBackBean uses.
        return "CountDownBean{" +
                "countDownID=" + countDownID +
                ", countDownSecond=" + countDownSecond +
                ", isOpenWatchUI=" + isOpenWatchUI +
                ", isCountDownByWatch=" + isTestByWatch +
                '}';
    }

    public int getCountDownID() {
        return countDownID;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public boolean isOpenWatchUI() {
        return isOpenWatchUI;
    }

    public boolean isTestByWatch() {
        return isTestByWatch;
    }

    public void setCountDownID(int countDownID) {
        this.countDownID = countDownID;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public void setOpenWatchUI(boolean openWatchUI) {
        isOpenWatchUI = openWatchUI;
    }

    public void setTestByWatch(boolean testByWatch) {
        isTestByWatch = testByWatch;
    }
}
