/*
 * Stores one PTT measurement session as an ActiveAndroid row: who and which device recorded it,
 * its start and stop times, sampling settings, averages, and three lists of detail records kept as
 * JSON text. The full constructor builds the unique pdbFlag key and the query date from the start
 * time and copies the other arguments as given. The list getters decode the JSON through Gson with
 * a TypeToken on every call, so each call returns a newly parsed list; getBeanDes1 and toString
 * decode the same strings only to report list sizes. compareTo orders sessions by start time.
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

/**
 * 功能：ptt检测数据bean
 */
@Table(name = "PttData")
public class PttDataBean extends Model implements Comparable<PttDataBean> {
    public static final String TAG = "PttDataBean";
    /**
     * With REPLACE on conflict, saving a session whose account, MAC, bind flag, start second and
     * data type all match an existing row overwrites that row.
     */
    @Column(name = "pdbFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String pdbFlag;//账号-mac-是否绑定-开始时间-数据类型
    /**
     * Filled from the start time's database date in the constructor, so a session is grouped under
     * the day it began, whatever its stop time.
     */
    @Column(name = "dates")
    String date;//检测日期，用于查询
    @Column(name = "accounts")
    public String account;//检测账号
    @Column(name = "macs")
    String mac;//mac地址
    @Column(name = "isBinds")
    boolean isBind;//是否绑定
    @Column(name = "testTimes")
    public TimeBean testTime;//检测开始时间
    @Column(name = "stopTimes")
    public TimeBean stopTime;//检测结束时间
    @Column(name = "durations")
    public int duration;//检测时长
    @Column(name = "types")
    public int type;//检测类型
    /**
     * Defaults to 20, and ecgType below to 0; the full constructor sets neither, so a newly built
     * session keeps these until setPower or setEcgType is called.
     */
    @Column(name = "powers")
    private int power = 20;//电量百分比


    @Column(name = "ecgTypes")
    private int ecgType=0;//检测方式

    @Column(name = "frequenrys")
    private int frequenry;//采样频率
    @Column(name = "uploadFrequencys")
    private int uploadFrequency;//上传频率
    @Column(name = "states")
    private int state;//检测状态

    /**
     * Appended as the last part of pdbFlag, so sessions that differ only in dataType are kept as
     * separate rows.
     */
    @Column(name = "dataTypes")
    private int dataType;
    //以下3个字段为json串
    @Column(name = "fttResultLists")
    private String fttResultList;
    @Column(name = "fttEcgFilterPointLists")
    private String fttEcgFilterPointList;
    @Column(name = "routineValueLists")
    private String routineValueList;
    @Column(name = "aveHearts")
    private int aveHeart;
    @Column(name = "aveHrvs")
    private int aveHrv;
    @Column(name = "aveQts")
    private int aveQt;

    Gson gson = new Gson();

    public PttDataBean() {
    }

    /**
     * Serializes a list to the JSON text kept in fttResultList and logs it; the two helpers below
     * do the same for the filter-point and routine-value lists.
     */
    private String getFttResultStr(List<FttResultData> fttResultList) {
        String fttResult = gson.toJson(fttResultList);
        Logger.t(TAG).i("getFttResultStr=" + fttResult);
        return fttResult;
    }

    private String getFilterPointDataStr(List<FttEcgFilterPointData> fttEcgFilterPointList) {
        String fttEcgFilterPoint = gson.toJson(fttEcgFilterPointList);
        Logger.t(TAG).i("getFilterPointDataStr=" + fttEcgFilterPoint);
        return fttEcgFilterPoint;
    }

    private String getRoutineValueStr(List<RoutineValueData> routineValueList) {
        String routineValue = gson.toJson(routineValueList);
        Logger.t(TAG).i("getRoutineValueStr=" + routineValue);
        return routineValue;
    }

    /**
     * Short log line of key, end time and duration; stopTime must be non-null or this throws.
     */
    public String getBeanDes() {
        StringBuilder sb = new StringBuilder();
        sb.append(pdbFlag);
        sb.append(" --> endTime = ");
        sb.append(stopTime.getDateAndClockForDb());
        sb.append(" duration = ");
        sb.append(duration);
        return sb.toString();
    }

    /**
     * Decodes all three JSON columns only to count entries, treating a null column as zero entries
     * because Gson returns null for null input. The final number after '-' is the character length
     * of the raw filter-point JSON, not an entry count.
     */
    public String getBeanDes1() {
        StringBuilder sb = new StringBuilder();
        sb.append(pdbFlag);
        sb.append(" --> endTime = ");
        sb.append(stopTime.getDateAndClockForDb());
        Gson gson = new Gson();
        Type typeSub1 = new TypeToken<List<FttResultData>>() {
        }.getType();
        List<FttResultData> fttResult = gson.fromJson(fttResultList, typeSub1);
        Type typeSub2 = new TypeToken<List<FttEcgFilterPointData>>() {
        }.getType();
        List<FttEcgFilterPointData> ftteg = gson.fromJson(fttEcgFilterPointList, typeSub2);
        Type typeSub3 = new TypeToken<List<RoutineValueData>>() {
        }.getType();
        List<RoutineValueData> routine = gson.fromJson(routineValueList, typeSub3);
        sb.append(" 结果包条数 = ");
        sb.append(fttResult == null ? 0 : fttResult.size());
        sb.append(" 信息包条数 = ");
        sb.append(routine == null ? 0 : routine.size());
        sb.append(" PTT30S条数 = ");
        sb.append(ftteg == null ? 0 : ftteg.size());
        sb.append("-");
        sb.append(fttEcgFilterPointList == null ? 0 : fttEcgFilterPointList.length());
        return sb.toString();
    }

    /**
     * Parses the stored JSON again on each call and returns a new list; the result is null when
     * the column is null, so callers must check before iterating.
     */
    public List<FttEcgFilterPointData> getFttEcgFilterPoint() {
        Type typeSub2 = new TypeToken<List<FttEcgFilterPointData>>() {
        }.getType();
        List<FttEcgFilterPointData> ftteg = gson.fromJson(fttEcgFilterPointList, typeSub2);
        return ftteg;
    }

    /**
     * Same decoding for fttResultList; changes to the returned list are not kept unless the caller
     * serializes it again and passes it to setFttResultList.
     */
    public List<FttResultData> getFttResultData() {
        Type typeSub1 = new TypeToken<List<FttResultData>>() {
        }.getType();
        List<FttResultData> fttResult = gson.fromJson(fttResultList, typeSub1);
        return fttResult;
    }

    /**
     * Decodes routineValueList, the column the constructor fills from its fttInfo argument.
     */
    public List<RoutineValueData> getRoutiineValue() {
        Type typeSub3 = new TypeToken<List<RoutineValueData>>() {
        }.getType();
        List<RoutineValueData> routine = gson.fromJson(routineValueList, typeSub3);
        return routine;
    }

    @Override
    public String toString() {
        // Reports list sizes instead of the JSON so log lines stay short; stopTime, power and the
        // averages are left out.
        Gson gson = new Gson();
        Type typeSub1 = new TypeToken<List<FttResultData>>() {
        }.getType();
        List<FttResultData> fttResult = gson.fromJson(fttResultList, typeSub1);
        Type typeSub2 = new TypeToken<List<FttEcgFilterPointData>>() {
        }.getType();
        List<FttEcgFilterPointData> ftteg = gson.fromJson(fttEcgFilterPointList, typeSub2);
        Type typeSub3 = new TypeToken<List<RoutineValueData>>() {
        }.getType();
        List<RoutineValueData> routine = gson.fromJson(routineValueList, typeSub3);
        StringBuilder sb = new StringBuilder("PttDataBean{");
        sb.append("pdbFlag='").append(pdbFlag).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", account='").append(account).append('\'');
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", isBind=").append(isBind);
        sb.append(", testTime=").append(testTime);
        sb.append(", duration=").append(duration);
        sb.append(", type=").append(type);
        sb.append(", ecgType=").append(ecgType);
        sb.append(", frequenry=").append(frequenry);
        sb.append(", uploadFrequency=").append(uploadFrequency);
        sb.append(", state=").append(state);
        sb.append(", dataType=").append(dataType);
        sb.append(", fttResultList='").append(fttResult == null ? 0 : fttResult.size()).append('\'');
        sb.append(", fttEcgFilterPointList='").append(ftteg == null ? 0 : ftteg.size()).append('\'');
        sb.append(", routineValueList='").append(routine == null ? 0 : routine.size()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * 正序
     */
    @Override
    public int compareTo(PttDataBean o) {
        // Ascending by start time, with TimeBean.compareTo collapsed to -1, 0 or 1. Both sessions
        // need a non-null testTime, otherwise this throws NullPointerException.
        int i = 0;
        if (testTime.compareTo(o.testTime) > 0) {
            i = 1;
        } else if (testTime.compareTo(o.testTime) == 0) {
            i = 0;
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * fttResult, fttFilter and fttInfo are taken as ready JSON strings and stored unchanged;
     * startTime must be non-null because both the key and the date are read from it.
     */
    public PttDataBean(String account, String mac, boolean isBind, int state, TimeBean startTime,
                       TimeBean stopTime, int duration, int type,
                       int frequenry, int uploadFrequency,
                       String fttResult, String fttFilter, String fttInfo, int aveHeart,
                       int aveHrv, int aveQt, int dataType) {
        // Key layout is account-mac-isBind-start-dataType; e.g. account a, MAC m, bound, dataType
        // 1 gives 'a-m-true-<start>-1', where <start> is the value from
        // getDateAndClockAndSecondForDb.
        StringBuilder sb = new StringBuilder();
        sb.append(account);
        sb.append("-");
        sb.append(mac);
        sb.append("-");
        sb.append(isBind);
        sb.append("-");
        sb.append(startTime.getDateAndClockAndSecondForDb());
        sb.append("-");
        sb.append(dataType);
        this.pdbFlag = sb.toString();
        this.date = startTime.getDateForDb();
        this.account = account;
        this.mac = mac;
        this.isBind = isBind;
        this.testTime = startTime;
        this.stopTime = stopTime;
        this.duration = duration;
        this.type = type;
        this.frequenry = frequenry;
        this.uploadFrequency = uploadFrequency;
        this.state = state;
        this.fttResultList = fttResult;
        this.fttEcgFilterPointList = fttFilter;
        this.routineValueList = fttInfo;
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

    public String getFttEcgFilterPointList() {
        return fttEcgFilterPointList;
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

    public String getRoutineValueList() {
        return routineValueList;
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

    public void setFttEcgFilterPointList(String fttEcgFilterPointList) {
        this.fttEcgFilterPointList = fttEcgFilterPointList;
    }

    public void setFttResultList(String fttResultList) {
        this.fttResultList = fttResultList;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPdbFlag(String pdbFlag) {
        this.pdbFlag = pdbFlag;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRoutineValueList(String routineValueList) {
        this.routineValueList = routineValueList;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStopTime(TimeBean stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Only the field changes; pdbFlag and date keep the values built from the original start time,
     * while compareTo uses the new one.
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
