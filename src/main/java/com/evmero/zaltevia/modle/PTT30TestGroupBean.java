/*
 * Stores one group test as an ActiveAndroid table row, keyed by the composite pdbFlag string that
 * the full constructor builds. The result packets are kept as one JSON string in fttResultList.
 * getFttResultData, getBeanDes1 and toString parse that string back with Gson into a
 * List<FttResultData>, and the two description methods report a null parse as zero packets.
 * Instances sort by testTime through compareTo, so testTime must be set on every bean before a
 * list of them is sorted. ActiveAndroid needs the no-argument constructor to build instances when
 * it loads rows.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.List;

@Table(name = "PTT30TestGroupBean")
public class PTT30TestGroupBean extends Model implements Comparable<PTT30TestGroupBean> {

    /**
     * Used as the Logger tag by the private JSON helpers below.
     */
    public final static String TAG = "PttDataBean";

    /**
     * Shared by the private helpers and getFttResultData; getBeanDes1 and toString each build
     * their own Gson instead.
     */
    Gson gson = new Gson();

    /**
     * Unique with REPLACE on conflict, so saving a second bean with the same pdbFlag overwrites
     * the stored row instead of adding one. Changing any part of the key, such as dataType, gives
     * a new row.
     */
    @Column(name = "pdbFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String pdbFlag;//账号+mac+isBind+测试时间+dataType

    @Column(name = "dates")
    String date;

    @Column(name = "accounts")
    public String account;

    @Column(name = "macs")
    String mac;

    @Column(name = "isBinds")
    boolean isBind;

    @Column(name = "testTimes")
    public TimeBean testTime;

    @Column(name = "stopTimes")
    public TimeBean stopTime;

    /**
     * Defaults to 20 and is set only through setPower; the full constructor never touches it and
     * toString leaves it out.
     */
    @Column(name = "powers")
    private int power = 20;

    @Column(name = "durations")
    public int duration;

    @Column(name = "types")
    public int type;

    /**
     * Stays 0 unless setEcgType is called, because the full constructor does not take it.
     */
    @Column(name = "ecgTypes")
    private int ecgType = 0;

    @Column(name = "frequenrys")
    private int frequenry;


    @Column(name = "uploadFrequencys")
    private int uploadFrequency;

    @Column(name = "states")
    private int state;

    /**
     * Holds the JSON text of a List<FttResultData> so the list fits in a single column; it is
     * parsed again on every read.
     */
    @Column(name = "fttResultLists")
    private String fttResultList;


    @Column(name = "aveHearts")
    private int aveHeart;

    @Column(name = "aveHrvs")
    private int aveHrv;

    @Column(name = "aveQts")
    private int aveQt;

    @Column(name = "dataTypes")
    private int dataType;


    public PTT30TestGroupBean() {
        super();
    }

    public String getBeanDes(){
        // Throws NullPointerException when stopTime is null, for example on a bean built with the
        // no-argument constructor and never filled.
        return pdbFlag +" --> endTime = "+stopTime.getDateAndClockForDb() + " duration = "+ duration;
    }

    public String getBeanDes1(){
        Gson gson = new Gson();
        Type tokenFtt = new TypeToken<List<FttResultData>>() {
        }.getType();
        Type tokenRoutine = new TypeToken<List<RoutineValueData>>() {
        }.getType();

        // Gson returns null for a null fttResultList, which is why the size falls back to 0.
        List<FttResultData> rs = gson.fromJson(fttResultList, tokenFtt);
        return pdbFlag +" --> endTime = "+stopTime.getDateAndClockForDb() + " 结果包条数 = "+ (rs==null?0:rs.size());
    }

    /**
     * Serializes the list with the shared gson and logs the JSON under TAG; getRoutineValueStr
     * follows the same pattern.
     */
    private String getFilterPointDataStr(List<FttEcgFilterPointData> list) {
        String dec = gson.toJson(list);
        Logger.t(TAG).i("getFilterPointDataStr=" + dec);
        return dec;
    }

    private String getRoutineValueStr(List<RoutineValueData> list) {
        String dec = gson.toJson(list);
        Logger.t(TAG).i("getRoutineValueStr=" + dec);
        return dec;
    }

    private String getFttResultStr(List<FttResultData> list) {
        String dec = gson.toJson(list);
        Logger.t(TAG).i("getFttResultStr=" + dec);
        return null;
    }

    /**
     * Parses fttResultList again on each call and returns a new list.
     */
    public List<FttResultData> getFttResultData(){
        Type tokenFtt = new TypeToken<List<FttResultData>>() {
        }.getType();
       // Returns null when fttResultList is null, so callers must check before iterating.
       return gson.fromJson(fttResultList, tokenFtt);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        Type tokenFtt = new TypeToken<List<FttResultData>>() {
        }.getType();
        Type tokenFttEcg = new TypeToken<List<FttEcgFilterPointData>>() {
        }.getType();
        Type tokenRoutine = new TypeToken<List<RoutineValueData>>() {
        }.getType();

        // Only the result list is parsed, and only its size is printed, which keeps the log line
        // short.
        List<FttResultData> ftt = gson.fromJson(fttResultList, tokenFtt);
        return "PttDataBean{" +
                "pdbFlag='" + pdbFlag + '\'' +
                ", date='" + date + '\'' +
                ", account='" + account + '\'' +
                ", mac='" + mac + '\'' +
                ", isBind=" + isBind +
                ", testTime=" + testTime +
                ", duration=" + duration +
                ", type=" + type +
                ", ecgType=" + ecgType +
                ", frequenry=" + frequenry +
                ", uploadFrequency=" + uploadFrequency +
                ", state=" + state +
                ", dataType=" + dataType +
                ", fttResultList='" + (ftt == null ? 0 : ftt.size()) + '\'' +
                '}';
    }

    @Override
    public int compareTo(PTT30TestGroupBean o) {
        // Folds TimeBean.compareTo into -1, 0 or 1; for example, a raw result of 5 becomes 1. The
        // order is ascending, so the earlier testTime comes first. It throws if either testTime is
        // null.
        return testTime.compareTo(o.testTime) > 0 ? 1 : (testTime.compareTo(o.testTime) == 0 ? 0 : -1);
    }


    /**
     * testTime must be non-null, because both pdbFlag and date are derived from it.
     */
    public PTT30TestGroupBean(String account, String mac, boolean bind, int state, TimeBean testTime, TimeBean stopTime, int duration, int type, int frequenry, int uploadFrequency, String fttResultList, int aveHeart, int aveHrv, int aveQt, int dataType) {
        // The parts are joined with "-". With account "a", mac "m", bind true and dataType 2, the
        // key reads "a-m-true-" plus the TimeBean date-clock-second text plus "-2".
        this.pdbFlag = account + "-" + mac + "-" + bind + "-" + testTime.getDateAndClockAndSecondForDb() + "-" + dataType;
        // Derived from testTime, so every group tested on the same day shares this date value.
        this.date = testTime.getDateForDb();
        this.account = account;
        this.mac = mac;
        this.isBind = bind;
        this.testTime = testTime;
        this.stopTime = stopTime;
        this.duration = duration;
        this.type = type;


        this.frequenry = frequenry;
        this.uploadFrequency = uploadFrequency;

        this.state = state;


        this.fttResultList = fttResultList;
        this.aveHeart = aveHeart;
        this.aveHrv = aveHrv;
        this.aveQt = aveQt;

        this.dataType = dataType;
    }

    public String getAccount() {
        return account;
    }

    public int getAveHeart() {
        return aveHeart;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public int getAveQt() {
        return aveQt;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }


    public int getEcgType() {
        return ecgType;
    }

    public int getFrequenry() {
        return frequenry;
    }


    public String getFttResultList() {
        return fttResultList;
    }


    public String getMac() {
        return mac;
    }

    public String getPdbFlag() {
        return pdbFlag;
    }

    public int getPower() {
        return power;
    }


    public int getState() {
        return state;
    }

    public TimeBean getStopTime() {
        return stopTime;
    }


    public TimeBean getTestTime() {
        return testTime;
    }

    public int getType() {
        return type;
    }


    public int getUploadFrequency() {
        return uploadFrequency;
    }

    public boolean isBind() {
        return isBind;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public void setAveQt(int aveQt) {
        this.aveQt = aveQt;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEcgType(int ecgType) {
        this.ecgType = ecgType;
    }

    public void setFrequenry(int frequenry) {
        this.frequenry = frequenry;
    }



    public void setFttResultList(String fttResultList) {
        this.fttResultList = fttResultList;
    }


    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The setters for account, mac, isBind, testTime and dataType do not rebuild this key. After
     * changing any of them, set pdbFlag again so that saving still replaces the right row.
     */
    public void setPdbFlag(String pdbFlag) {
        this.pdbFlag = pdbFlag;
    }

    public void setPower(int power) {
        this.power = power;
    }


    public void setState(int state) {
        this.state = state;
    }

    public void setStopTime(TimeBean stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Leaves date and pdbFlag unchanged; they still reflect the old testTime.
     */
    public void setTestTime(TimeBean testTime) {
        this.testTime = testTime;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setUploadFrequency(int uploadFrequency) {
        this.uploadFrequency = uploadFrequency;
    }


}
