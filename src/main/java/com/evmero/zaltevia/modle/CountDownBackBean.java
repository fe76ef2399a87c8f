/*
 * Holds what the band reports back after a countdown operation: whether it succeeded, the
 * countdown id, the band's default seconds, the app-tested seconds, and two flags. The
 * six-argument constructor sets every field except status. Status stays null until setStatus runs,
 * and the no-argument constructor leaves every field at its default.
 */
package com.evmero.zaltevia.modle;

/**
 * 手环倒计时功能的返回数据
 */

public class CountDownBackBean {
    /**
     * Starts false under the no-argument constructor, so an unfilled bean reads as a failed
     * operation.
     */
    private boolean isOprateSuccess;

    /**
     * Starts at 0 under the no-argument constructor; nothing here checks that it refers to a real
     * countdown.
     */
    private int countDownID;
    //手环默认值
    private int countDownSecondDefault;
    //app测试后确定的值
    private int countDownSecondApp;
    private boolean isOpenWatchUI;
    private boolean isCountDownByWatch;
    /**
     * Null until setStatus is called; callers that switch on it must handle null first.
     */
    private CountDownStatus status;

    public CountDownBackBean() {
    }

    /**
     * Four countdown states, declared in this order; this class never assigns one itself.
     */
    public enum CountDownStatus {
        COUNT_READ,
        COUNT_SETTING,
        COUNT_ING,
        COUNT_END
    }

    @Override
    public String toString() {
        // Prints "status=null" when setStatus was never called.
        return "CountDownBackBean{" +
                "isOprateSuccess=" + isOprateSuccess +
                ", countDownID=" + countDownID +
                ", countDownSecondDefault=" + countDownSecondDefault +
                ", countDownSecondApp=" + countDownSecondApp +
                ", isOpenWatchUI=" + isOpenWatchUI +
                ", isCountDownByWatch=" + isCountDownByWatch +
                ", status=" + status +
                '}';
    }

    /**
     * The parameter order matches the field order; status is not a parameter and keeps its null
     * default.
     */
    public CountDownBackBean(boolean isOprateSuccess, int countDownID, int countDownSecondDefault, int countDownSecondApp, boolean isOpenWatchUI, boolean isCountDownByWatch) {
        this.isOprateSuccess = isOprateSuccess;
        this.countDownID = countDownID;
        this.countDownSecondDefault = countDownSecondDefault;
        this.countDownSecondApp = countDownSecondApp;
        this.isOpenWatchUI = isOpenWatchUI;
        this.isCountDownByWatch = isCountDownByWatch;
    }

    public int getCountDownID() {
        return countDownID;
    }

    /**
     * Returns 0 if no value was ever set.
     */
    public int getCountDownSecondApp() {
        return countDownSecondApp;
    }

    public int getCountDownSecondDefault() {
        return countDownSecondDefault;
    }

    public CountDownStatus getStatus() {
        return status;
    }

    public boolean isCountDownByWatch() {
        return isCountDownByWatch;
    }

    public boolean isOpenWatchUI() {
        return isOpenWatchUI;
    }

    public boolean isOprateSuccess() {
        return isOprateSuccess;
    }

    public void setCountDownByWatch(boolean countDownByWatch) {
        isCountDownByWatch = countDownByWatch;
    }

    public void setCountDownID(int countDownID) {
        this.countDownID = countDownID;
    }

    public void setCountDownSecondApp(int countDownSecondApp) {
        this.countDownSecondApp = countDownSecondApp;
    }

    public void setCountDownSecondDefault(int countDownSecondDefault) {
        this.countDownSecondDefault = countDownSecondDefault;
    }

    public void setOpenWatchUI(boolean openWatchUI) {
        isOpenWatchUI = openWatchUI;
    }

    public void setOprateSuccess(boolean oprateSuccess) {
        isOprateSuccess = oprateSuccess;
    }

    public void setStatus(CountDownStatus status) {
        this.status = status;
    }
}
