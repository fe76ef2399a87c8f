/*
 * Persists one sleep record per row of the SleepInfo table through ActiveAndroid. Each row is
 * keyed by a text flag whose unique constraint turns a second insert of the same key into a no-op.
 * setBindDataBean(bdb, sleep, wake) or setSIBFlag(account, address, sleep, wake) fill the owner
 * and time fields, derive the report date with getSleepDate, and build that key from the account,
 * bind state, device address and sleep start. The sleep and wake times drive ordering, equality,
 * hashing and the dirty check. Insomnia periods are stored as two parallel JSON int arrays, which
 * getInsomniaBeanList and setInsomniaBeanList convert to and from InsomniaTimeBean pairs using the
 * record's own Gson.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Column names in the annotations differ from the field names (for example "Dates", "Accounts",
 * "sleeptimes"), so raw queries against this table must use the annotated names.
 */
@Table(name = "SleepInfo")
public class SleepInfoBean extends Model implements Comparable<Object> {

    /**
     * Unique row key; with ConflictAction.IGNORE, SQLite silently skips an insert whose SIBFlag
     * already exists, so the first saved copy stays and later duplicates are dropped without an
     * error.
     */
    @Column(name = "SIBFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    String SIBFlag;

    /**
     * Report date the sleep counts toward, as produced by getSleepDate when filled through the
     * combined setters; setDate stores any string unchanged.
     */
    @Column(name = "Dates")
    String Date;

    @Column(name = "isBinds")
    boolean isBind;

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "BluetoothAddresss")
    String BluetoothAddress;

    /**
     * sleepTime and wakeTime feed getSleepDate, compareTo, equals, hashCode and isDirtyData. Every
     * one of these except hashCode dereferences them without a null check, so both must be set
     * first.
     */
    @Column(name = "sleeptimes")
    TimeBean sleepTime;

    @Column(name = "waketimes")
    TimeBean wakeTime;

    @Column(name = "sleeptags")
    int sleepTag;

    @Column(name = "getupscores")
    int getUpScore;

    @Column(name = "deepscores")
    int deepScore;

    @Column(name = "sleepefficiencyscores")
    int sleepEfficiencyScore;

    @Column(name = "fallasleepscores")
    int fallAsleepScore;

    @Column(name = "sleeptimescores")
    int sleepTimeScore;

    @Column(name = "exitsleepmodes")
    int exitSleepMode;

    @Column(name = "sleepqualitys")
    int sleepQuality;

    @Column(name = "getuptimess")
    int getUpTimes;

    @Column(name = "deepandlightmodes")
    int deepAndLightMode;

    @Column(name = "deepdurations")
    int deepDuration;

    @Column(name = "lightdurations")
    int lightDuration;

    @Column(name = "otherdurations")
    int otherDuration;

    @Column(name = "sleepdurations")
    int sleepDuration;

    @Column(name = "firstdeepdurations")
    int firstDeepDuration;

    @Column(name = "getupdurations")
    int getUpDuration;

    @Column(name = "getuptodeepaves")
    int getUpToDeepAve;

    @Column(name = "onepointdurations")
    int onePointDuration;

    @Column(name = "accurateTypes")
    int accurateType;

    //失眠相关字段
    @Column(name = "insomniatags")
    int insomniaTag;

    @Column(name = "insomniascores")
    int insomniaScore;

    @Column(name = "insomniatimess")
    int insomniaTimes;

    @Column(name = "insomnialengths")
    int insomniaLength;

    List<InsomniaTimeBean> insomniaBeanList;

    @Column(name = "startInsomniaTimes")
    public String startInsomniaTime;//失眠开始时间，保存为JSON格式的int数组

    /**
     * JSON int array parallel to startInsomniaTime: index i of both arrays together forms one
     * insomnia period.
     */
    @Column(name = "stopInsomniaTimes")
    public String stopInsomniaTime;

    @Column(name = "sleeplines")
    String sleepLine;

    @Column(name = "insomniaDurations")
    int insomniaDuration;

    @Column(name = "sleepsourcelines")
    String sleepSourceLine;

    @Column(name = "lasters")
    int laster;

    @Column(name = "nexts")
    int next;

    /**
     * Not a column, so it lives only in memory and is not restored when a row is loaded from the
     * table.
     */
    BindDataBean bindDataBean;//可以为空

    /**
     * One Gson per record, used only by the insomnia conversions and not stored; setGson replaces
     * the instance those conversions use.
     */
    Gson gson = new Gson();

    /**
     * 根据入睡和起床时间计算该次睡眠所属的日期
     *
     * @param sleepTime 入睡的时间实体
     * @param wakeTime  起床的时间实体
     */
    public static String getSleepDate(TimeBean sleepTime, TimeBean wakeTime) {
        String date = null;
        String sleepTimeDate = sleepTime.getDateForDb();
        String wakeTimedate = wakeTime.getDateForDb();
        // Worked cases with day D: sleep 23:10 on D and wake 07:00 on D+1 gives D+1 via the else
        // branch; sleep 21:00 and wake 23:30 both on D gives D+1; sleep 13:00 and wake 15:00 on D
        // gives D. The same-day test is text equality of getDateForDb().
        if (sleepTimeDate.equals(wakeTimedate)) { //入睡和起床在同一天
            if (sleepTime.getHour() >= 20) {  //20点及以后入睡，算作下一天
                date = DateUtil.getOffsetDate(sleepTimeDate, 1);//加一天
            } else {//20点前入睡，取入睡日期
                date = sleepTimeDate;
            }
        } else {//跨天，取起床日期
            date = wakeTimedate;
        }
        return date;
    }


    /**
     * 按入睡时间排序
     *
     * @param o
     */
    @Override
    public int compareTo(Object o) {
        // Orders by the text of getDateAndClockForDb(), so sorting a list of records follows that
        // string order; the value returned is String.compareTo's difference, not only -1, 0 or 1.
        String thisDateTime = this.sleepTime.getDateAndClockForDb();
        if (o instanceof SleepInfoBean) {
            String objDateTime = ((SleepInfoBean) o).getSleepTime().getDateAndClockForDb();
            return thisDateTime.compareTo(objDateTime);//this比其他的大就是正数，小就是负数
        }
        // Any object that is not a SleepInfoBean compares as equal to this record.
        return 0;
    }

    /**
     * Two records are equal when their sleep and wake times match as seconds-level text; account,
     * device, date and all scores are ignored, so records of different accounts with identical
     * times count as the same element in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SleepInfoBean that = (SleepInfoBean) o;
        String dateAndClockAndSecondForDbThis = this.sleepTime.getDateAndClockAndSecondForDb();
        String dateAndClockAndSecondForDbThat = that.sleepTime.getDateAndClockAndSecondForDb();
        String dateAndClockAndSecondForDbThisWake = this.wakeTime.getDateAndClockAndSecondForDb();
        String dateAndClockAndSecondForDbThatWake = that.wakeTime.getDateAndClockAndSecondForDb();
        if (!dateAndClockAndSecondForDbThis.equals(dateAndClockAndSecondForDbThat)) {
            return false;
        }
        if (!dateAndClockAndSecondForDbThisWake.equals(dateAndClockAndSecondForDbThatWake)) {
            return false;
        }
        return true;

    }

    @Override
    public int hashCode() {
        // Hashes the same two strings that equals compares, giving 31 * hash(sleep text) +
        // hash(wake text), with 0 used for a null time, so equal records always get equal hashes.
        int result = sleepTime == null ? 0 : sleepTime.getDateAndClockAndSecondForDb().hashCode();
        return 31 * result + (wakeTime == null ? 0 : wakeTime.getDateAndClockAndSecondForDb().hashCode());
    }

    /**
     * 简要的日志字符串，如果需要所有属性，使用toString()
     */
    public String toLogString() {
        return "SleepInfoBean{" +
                "SIBFlag=" + SIBFlag +
                ",Account=" + Account +
                ",Date=" + Date +
                ",isBind=" + isBind +
                ", laster=" + laster +
                ", next=" + next +
                ",sleepTime=" + sleepTime +
                ", sleepDuration=" + sleepDuration +
                ", wakeTime=" + wakeTime;
    }

    @Override
    public String toString() {
        return "SleepInfoBean{" +
                "SIBFlag='" + SIBFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", sleepTime=" + sleepTime +
                ", wakeTime=" + wakeTime +
                ", sleepTag=" + sleepTag +
                ", getUpScore=" + getUpScore +
                ", deepScore=" + deepScore +
                ", sleepEfficiencyScore=" + sleepEfficiencyScore +
                ", fallAsleepScore=" + fallAsleepScore +
                ", sleepTimeScore=" + sleepTimeScore +
                ", exitSleepMode=" + exitSleepMode +
                ", sleepQuality=" + sleepQuality +
                ", getUpTimes=" + getUpTimes +
                ", deepAndLightMode=" + deepAndLightMode +
                ", deepDuration=" + deepDuration +
                ", lightDuration=" + lightDuration +
                ", otherDuration=" + otherDuration +
                ", sleepDuration=" + sleepDuration +
                ", firstDeepDuration=" + firstDeepDuration +
                ", getUpDuration=" + getUpDuration +
                ", getUpToDeepAve=" + getUpToDeepAve +
                ", onePointDuration=" + onePointDuration +
                ", accurateType=" + accurateType +
                ", insomniaTag=" + insomniaTag +
                ", insomniaScore=" + insomniaScore +
                ", insomniaTimes=" + insomniaTimes +
                ", insomniaLength=" + insomniaLength +
                ", insomniaBeanList=" + insomniaBeanList +
                ", startInsomniaTime='" + startInsomniaTime + '\'' +
                ", stopInsomniaTime='" + stopInsomniaTime + '\'' +
                ", sleepLine='" + sleepLine + '\'' +
                ", insomniaDuration=" + insomniaDuration +
                ", sleepSourceLine='" + sleepSourceLine + '\'' +
                ", laster=" + laster +
                ", next=" + next +
                ", bindDataBean=" + bindDataBean +
                '}';
    }

    /**
     * Rebuilds the periods from the stored JSON on every call. If either string is null or empty
     * it returns the shared immutable Collections.EMPTY_LIST, on which add throws
     * UnsupportedOperationException.
     */
    public List<InsomniaTimeBean> getInsomniaBeanList() {
        if (startInsomniaTime == null || startInsomniaTime.length() == 0 ||
                stopInsomniaTime == null || stopInsomniaTime.length() == 0) {
            return Collections.EMPTY_LIST;
        }
        // Gson throws JsonSyntaxException if either string is not a JSON int array.
        int[] startTime = gson.fromJson(startInsomniaTime, int[].class);
        int[] stopTime = gson.fromJson(stopInsomniaTime, int[].class);
        List<InsomniaTimeBean> sleepTimeBeanList = new ArrayList<>(startTime.length);
        // Pairs by index up to the shorter array: start [10,50] with stop [20] yields one period
        // (10,20), and the unmatched start 50 is dropped.
        int count = Math.min(startTime.length, stopTime.length);
        for (int i = 0; i < count; i++) {
            sleepTimeBeanList.add(new InsomniaTimeBean(startTime[i], stopTime[i]));
        }
        return sleepTimeBeanList;
    }

    /**
     * Equal sleep and wake instants are not dirty; only a sleep start strictly later than the wake
     * time is.
     */
    public boolean isDirtyData() {
        if (sleepTime.getLongTime() > wakeTime.getLongTime()) {
            return true;//入睡时间晚于起床时间，视为脏数据
        } else {
            return false;
        }
    }

    /**
     * Sets only the reference; unlike the three-argument overload it leaves Date, the owner fields
     * and SIBFlag unchanged.
     */
    public void setBindDataBean(BindDataBean bdb) {
        bindDataBean = bdb;
    }


    /**
     * Writes start and stop values into two arrays of equal length, so getInsomniaBeanList returns
     * one period per input bean in the same order. A null or empty list returns early and leaves
     * both stored strings as they were.
     */
    public void setInsomniaBeanList(List<InsomniaTimeBean> insomniaTimeBeans) {
        if (insomniaTimeBeans == null || insomniaTimeBeans.isEmpty()) {
            return;
        }

        int size = insomniaTimeBeans.size();
        int[] startTime = new int[size];
        int stopTime[] = new int[size];
        for (int i = 0; i < size; i++) {
            InsomniaTimeBean insomniaTimeBean = insomniaTimeBeans.get(i);
            startTime[i] = insomniaTimeBean.getStartTime();
            stopTime[i] = insomniaTimeBean.getStopTime();
        }
        // Gson writes int arrays as JSON arrays, so starts 10 and 50 become the text [10,50].
        startInsomniaTime = gson.toJson(startTime);
        stopInsomniaTime = gson.toJson(stopTime);

    }

    public int getAccurateType() {
        return accurateType;
    }

    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }

    public String getSIBFlag() {
        return SIBFlag;
    }

    /**
     * Stores the key as given; the four-argument overload builds it from the owner and sleep start
     * instead.
     */
    public void setSIBFlag(String SIBFlag) {
        this.SIBFlag = SIBFlag;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public TimeBean getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(TimeBean sleepTime) {
        this.sleepTime = sleepTime;
    }

    public TimeBean getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(TimeBean wakeTime) {
        this.wakeTime = wakeTime;
    }

    public int getSleepTag() {
        return sleepTag;
    }

    public void setSleepTag(int sleepTag) {
        this.sleepTag = sleepTag;
    }

    public int getGetUpScore() {
        return getUpScore;
    }

    public void setGetUpScore(int getUpScore) {
        this.getUpScore = getUpScore;
    }

    public int getDeepScore() {
        return deepScore;
    }

    public void setDeepScore(int deepScore) {
        this.deepScore = deepScore;
    }

    public int getSleepEfficiencyScore() {
        return sleepEfficiencyScore;
    }

    public void setSleepEfficiencyScore(int sleepEfficiencyScore) {
        this.sleepEfficiencyScore = sleepEfficiencyScore;
    }

    public int getFallAsleepScore() {
        return fallAsleepScore;
    }

    public void setFallAsleepScore(int fallAsleepScore) {
        this.fallAsleepScore = fallAsleepScore;
    }

    public int getSleepTimeScore() {
        return sleepTimeScore;
    }

    public void setSleepTimeScore(int sleepTimeScore) {
        this.sleepTimeScore = sleepTimeScore;
    }

    public int getExitSleepMode() {
        return exitSleepMode;
    }

    public void setExitSleepMode(int exitSleepMode) {
        this.exitSleepMode = exitSleepMode;
    }

    public int getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public int getGetUpTimes() {
        return getUpTimes;
    }

    public void setGetUpTimes(int getUpTimes) {
        this.getUpTimes = getUpTimes;
    }

    public int getDeepAndLightMode() {
        return deepAndLightMode;
    }

    public void setDeepAndLightMode(int deepAndLightMode) {
        this.deepAndLightMode = deepAndLightMode;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public void setDeepDuration(int deepDuration) {
        this.deepDuration = deepDuration;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }

    public int getOtherDuration() {
        return otherDuration;
    }

    public void setOtherDuration(int otherDuration) {
        this.otherDuration = otherDuration;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public int getFirstDeepDuration() {
        return firstDeepDuration;
    }

    public void setFirstDeepDuration(int firstDeepDuration) {
        this.firstDeepDuration = firstDeepDuration;
    }

    public int getGetUpDuration() {
        return getUpDuration;
    }

    public void setGetUpDuration(int getUpDuration) {
        this.getUpDuration = getUpDuration;
    }

    public int getGetUpToDeepAve() {
        return getUpToDeepAve;
    }

    public void setGetUpToDeepAve(int getUpToDeepAve) {
        this.getUpToDeepAve = getUpToDeepAve;
    }

    public int getOnePointDuration() {
        return onePointDuration;
    }

    public void setOnePointDuration(int onePointDuration) {
        this.onePointDuration = onePointDuration;
    }

    public int getInsomniaTag() {
        return insomniaTag;
    }

    public void setInsomniaTag(int insomniaTag) {
        this.insomniaTag = insomniaTag;
    }

    public int getInsomniaScore() {
        return insomniaScore;
    }

    public void setInsomniaScore(int insomniaScore) {
        this.insomniaScore = insomniaScore;
    }

    public int getInsomniaTimes() {
        return insomniaTimes;
    }

    public void setInsomniaTimes(int insomniaTimes) {
        this.insomniaTimes = insomniaTimes;
    }

    public int getInsomniaLength() {
        return insomniaLength;
    }

    public void setInsomniaLength(int insomniaLength) {
        this.insomniaLength = insomniaLength;
    }

    public String getStartInsomniaTime() {
        return startInsomniaTime;
    }

    public void setStartInsomniaTime(String startInsomniaTime) {
        this.startInsomniaTime = startInsomniaTime;
    }

    public String getStopInsomniaTime() {
        return stopInsomniaTime;
    }

    public void setStopInsomniaTime(String stopInsomniaTime) {
        this.stopInsomniaTime = stopInsomniaTime;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public int getInsomniaDuration() {
        return insomniaDuration;
    }

    public void setInsomniaDuration(int insomniaDuration) {
        this.insomniaDuration = insomniaDuration;
    }

    public String getSleepSourceLine() {
        return sleepSourceLine;
    }

    public void setSleepSourceLine(String sleepSourceLine) {
        this.sleepSourceLine = sleepSourceLine;
    }

    public int getLaster() {
        return laster;
    }

    public void setLaster(int laster) {
        this.laster = laster;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    /**
     * Fills every owner and time field from the arguments in one call. The passed times, not the
     * previous fields, feed getSleepDate and the key, so the assignment order does not matter.
     * bindDataBean must be non-null here even though the field itself may be null.
     */
    public void setBindDataBean(BindDataBean bindDataBean, TimeBean sleepTime, TimeBean wakeTime) {
        this.bindDataBean = bindDataBean;
        this.Date = SleepInfoBean.getSleepDate(sleepTime, wakeTime);
        this.Account = bindDataBean.getAccount();
        this.isBind = bindDataBean.isBind();
        this.BluetoothAddress = bindDataBean.getBluetoothAddress();
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
        // Key example: account A, bound, address B gives "A-true-B-" followed by the sleep start's
        // getDateAndClockForDb() text. Two records with the same owner and start therefore share a
        // key, and only the first insert is kept.
        this.SIBFlag = bindDataBean.getAccount() + "-" + bindDataBean.isBind() + "-" + bindDataBean.getBluetoothAddress() + "-" + sleepTime.getDateAndClockForDb();
    }

    /**
     * Same as the BindDataBean overload, but the bind state is fixed to true and bindDataBean is
     * not touched. Because the literal true prints as "true", the key matches one built from a
     * bound BindDataBean with the same account, address and start.
     */
    public void setSIBFlag(String Account, String BluetoothAddress, TimeBean sleepTime, TimeBean wakeTime) {
        this.Account = Account;
        this.isBind = true;
        this.BluetoothAddress = BluetoothAddress;
        this.Date = SleepInfoBean.getSleepDate(sleepTime, wakeTime);
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
        this.SIBFlag = Account + "-" + true + "-" + BluetoothAddress + "-" + sleepTime.getDateAndClockForDb();
    }


    public BindDataBean getBindDataBean() {
        return bindDataBean;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }
}
