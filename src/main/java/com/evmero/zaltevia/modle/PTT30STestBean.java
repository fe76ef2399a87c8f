/*
 * Stores one timed PTT test result for ActiveAndroid, grouped by testGroupKey, with averages in
 * int columns and the PTT series saved as JSON text in pttValueStr. The pttValue array is not a
 * column, so a bean loaded from the table has only the text until getPttValue parses and caches
 * it. compareTo orders results by their time value.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

@Table(name = "PTT30STestBean")
public class PTT30STestBean extends Model implements Comparable<PTT30STestBean> {
    Gson gson = new Gson();
    @Column(name = "testGroupKey")
    public String testGroupKey; //批次唯一标识
    @Column(name = "time")
    public int time;         //测试时长 s
    @Column(name = "timeFormat")
    public String timeFormat; //测试的时间
    @Column(name = "aveHeart")
    public int aveHeart;
    @Column(name = "aveHrv")
    public int aveHrv;
    @Column(name = "aveQt")
    public int aveQt;
    @Column(name = "pttType")
    public int pttType;
    public int[] pttValue;
    @Column(name = "pttValueStr")
    public String pttValueStr;

    /**
     * Null or empty text returns a new empty array and leaves pttValue untouched. Otherwise the
     * text is parsed into pttValue, e.g. "[12,15]" gives {12,15}, and the text "null" gives null.
     * On any parse failure the bad text is logged and an empty array is returned instead of
     * throwing.
     */
    public int[] getPttValue() {
        if(TextUtils.isEmpty(pttValueStr)){
            return new int[0];
        }
        try {
            pttValue = gson.fromJson(pttValueStr, int[].class);
        }catch (Exception e){
            e.printStackTrace();
            Logger.t("PTT30S波形数据").d("错误 ： PTT30STestBean => pttValueStr = " + pttValueStr);
            pttValue = new int[0];
        }
        return pttValue;
    }

    /**
     * pttValue prints as "null" until it is set or parsed, because Arrays.toString returns that
     * for a null array.
     */
    @Override
    public String toString() {
        return "PTT30STestBean{" +
                "gson=" + gson +
                ", testGroupKey='" + testGroupKey + '\'' +
                ", time=" + time +
                ", timeFormat='" + timeFormat + '\'' +
                ", pttValueStr='" + pttValueStr + '\'' +
                ", aveHeart=" + aveHeart +
                ", aveHrv=" + aveHrv +
                ", aveQt=" + aveQt +
                ", pttType=" + pttType +
                ", pttValue=" + Arrays.toString(pttValue) +
                '}';
    }

    /**
     * Sorts ascending by time. Integer.compare yields the sign without subtracting, so extreme
     * values cannot overflow; 30 against 60 gives a negative result.
     */
    @Override
    public int compareTo(PTT30STestBean o) {
        return Integer.compare(this.time,o.time);
    }

    /**
     * A null pttValue leaves pttValueStr null, so getPttValue later returns an empty array.
     * Otherwise the array is kept and stored as JSON, e.g. {1,2} becomes "[1,2]".
     */
    public PTT30STestBean(String testGroupKey, int time, String timeFormat, int aveHeart, int aveHrv, int aveQt, int pttType, int[] pttValue) {
        this.testGroupKey = testGroupKey;
        this.time = time;
        this.timeFormat = timeFormat;
        this.aveHeart = aveHeart;
        this.aveHrv = aveHrv;
        this.aveQt = aveQt;
        this.pttType = pttType;
        this.pttValue = pttValue;
        if(pttValue!=null){
            this.pttValueStr = gson.toJson(pttValue) ;
        }

    }

    public PTT30STestBean() {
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

    public int getPttType() {
        return pttType;
    }

    public String getPttValueStr() {
        return pttValueStr;
    }

    public String getTestGroupKey() {
        return testGroupKey;
    }

    public int getTime() {
        return time;
    }

    public String getTimeFormat() {
        return timeFormat;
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

    public void setPttType(int pttType) {
        this.pttType = pttType;
    }

    /**
     * Changes only the in-memory array; pttValueStr, the saved column, keeps its previous text.
     */
    public void setPttValue(int[] pttValue) {
        this.pttValue = pttValue;
    }

    /**
     * Leaves pttValue as it is, so the next getPttValue call reparses this text.
     */
    public void setPttValueStr(String pttValueStr) {
        this.pttValueStr = pttValueStr;
    }

    public void setTestGroupKey(String testGroupKey) {
        this.testGroupKey = testGroupKey;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
}
