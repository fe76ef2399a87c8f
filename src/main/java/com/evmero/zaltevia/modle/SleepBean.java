/*
 * Maps one sleep record to the ActiveAndroid table Sleep, holding the owner account, device
 * address, bind state, sleep figures and the fall-asleep and wake-up times. The full constructor
 * derives two columns from its arguments: SBFlag joins account, bind state, address and sleepDown
 * into a unique key, and Date comes from getSleepDate applied to sleepDown. Records order by their
 * sleepDown date-and-clock string through compareTo. Setters change single fields and never
 * recompute SBFlag or Date.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.util.DateUtil;

@Table(name = "Sleep")
public class SleepBean extends Model implements Comparable<Object> {
    @Column(name = "Accounts")
    public String Account;
    /**
     * Unique with conflict action IGNORE, so inserting a row whose SBFlag already exists is
     * dropped without an error and the stored row is kept.
     */
    @Column(name = "SBFlags", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    String SBFlag;
    @Column(name = "Dates")
    String Date;
    @Column(name = "cali_flags")
    int cali_flag;
    @Column(name = "sleepQulitys")
    int sleepQulity;
    @Column(name = "wakeCounts")
    int wakeCount;
    @Column(name = "deepSleepTimes")
    int deepSleepTime;
    @Column(name = "lowSleepTimes")
    int lowSleepTime;
    @Column(name = "allSleepTimes")
    int allSleepTime;
    @Column(name = "sleepLines")
    String sleepLine;
    @Column(name = "sleepDowns")
    TimeBean sleepDown;
    @Column(name = "sleepUps")
    TimeBean sleepUp;
    @Column(name = "BluetoothAddresss")
    String BluetoothAddress;
    @Column(name = "isBinds")
    boolean isBind;

    /**
     * Leaves every column at its Java default, null for references and 0 or false for primitives,
     * with no SBFlag or Date derived.
     */
    public SleepBean() {
    }


    /**
     * Takes the date string of the given time and, when its hour is below 8, passes it to
     * DateUtil.getOffsetDate with -1; an hour of 7 gives that offset result, while an hour of 8
     * returns the time's own date unchanged. The argument must be non-null.
     */
    public static String getSleepDate(TimeBean timeBean) {
        String date = timeBean.getDateForDb();
        if (timeBean.getHour() < 8) {
            date = DateUtil.getOffsetDate(date, -1);
        }
        return date;
    }

    /**
     * Requires this record's sleepDown to be non-null, since it is read before the type check; any
     * argument that isn't a SleepBean compares equal and yields 0.
     */
    @Override
    public int compareTo(Object another) {
        //这里类似date的比较方法进行比较，
        String sB = this.getSleepDown().getDateAndClockForDb();
        int compare = 0;
        if (another instanceof SleepBean) {
            String aB = ((SleepBean) another).getSleepDown().getDateAndClockForDb();
            // Plain String.compareTo on the two date-and-clock strings, so the order follows the
            // character order of whatever getDateAndClockForDb produces.
            compare = sB.compareTo(aB);
        }
        return compare;
    }

    /**
     * True only when sleepDown's long time is strictly later than sleepUp's; equal times count as
     * valid, and both times must be non-null.
     */
    public boolean isDirtyData() {
        return sleepDown.getLongTime() > sleepUp.getLongTime();
    }

    /**
     * Starts with SBFlag, then date, quality, wake count, deep and light sleep, curve and wake-up
     * time; sleepDown is not printed as its own field.
     */
    public String toLogString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SBFlag + '\'' +
                ", 日期='" + Date + '\'' +
                ", 睡眠Level=" + sleepQulity +
                ", 起床次数=" + wakeCount +
                ", 深睡=" + deepSleepTime +
                ", 浅睡=" + lowSleepTime + ", 曲线=" +
                sleepLine +
                ", 起床=" + sleepUp);
        return sb.toString();
    }


    @Override
    public String toString() {
        return "SleepBean{" +
                "SBFlag='" + SBFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", Account='" + Account + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", cali_flag=" + cali_flag +
                ", sleepQulity=" + sleepQulity +
                ", wakeCount=" + wakeCount +
                ", deepSleepTime=" + deepSleepTime +
                ", lowSleepTime=" + lowSleepTime +
                ", allSleepTime=" + allSleepTime +
                ", sleepLine='" + sleepLine + '\'' +
                ", sleepDown=" + sleepDown +
                ", sleepUp=" + sleepUp +
                ", isBind=" + isBind +
                '}';
    }

    public SleepBean(String account, int cali_flag, int sleepQulity, int wakeCount, int deepSleepTime, int lowSleepTime, int allSleepTime, String sleepLine, TimeBean sleepDown, TimeBean sleepUp, String bluetoothAddress, boolean isBind) {
        Account = account;
        // Joined with '-' using sleepDown's toString, so two records with the same account, bind
        // state, address and start text share a key and the later insert is ignored; a null
        // address appears as "null" in the key.
        SBFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + sleepDown;
        // Derived from sleepDown, so sleepDown must be non-null here.
        Date = getSleepDate(sleepDown);
        this.cali_flag = cali_flag;
        this.sleepQulity = sleepQulity;
        this.wakeCount = wakeCount;
        this.deepSleepTime = deepSleepTime;
        this.lowSleepTime = lowSleepTime;
        this.allSleepTime = allSleepTime;
        this.sleepLine = sleepLine;
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
        this.BluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
    }

    public String getAccount() {
        return Account;
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public int getCali_flag() {
        return cali_flag;
    }

    public String getDate() {
        return Date;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getLowSleepTime() {
        return lowSleepTime;
    }

    public String getSBFlag() {
        return SBFlag;
    }

    public TimeBean getSleepDown() {
        return sleepDown;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public int getSleepQulity() {
        return sleepQulity;
    }

    public TimeBean getSleepUp() {
        return sleepUp;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setCali_flag(int cali_flag) {
        this.cali_flag = cali_flag;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setLowSleepTime(int lowSleepTime) {
        this.lowSleepTime = lowSleepTime;
    }

    public void setSBFlag(String SBFlag) {
        this.SBFlag = SBFlag;
    }

    public void setSBFlags(String SBFlag) {
        this.SBFlag = SBFlag;
    }

    /**
     * Replaces only the start time; SBFlag and Date keep the values derived when the record was
     * constructed.
     */
    public void setSleepDown(TimeBean sleepDown) {
        this.sleepDown = sleepDown;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public void setSleepQulity(int sleepQulity) {
        this.sleepQulity = sleepQulity;
    }

    public void setSleepUp(TimeBean sleepUp) {
        this.sleepUp = sleepUp;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }
}
