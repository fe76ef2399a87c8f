/*
 * Persists one block of routine values as an ActiveAndroid row. testGroupKey and startTimeCount
 * identify the block, and the values themselves are stored as a JSON string. The list constructor
 * serializes its argument through Gson, while the string constructor stores the JSON exactly as
 * given. getRoutineValue parses the stored string on each call. The public routineValueDataList
 * field is not a column, so it is null after a load until its setter is called.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

@Table(name = "PTT60STestRoutineValueData")
public class PTT60STestRoutineValueData extends Model implements Comparable<PTT60STestRoutineValueData> {
    /**
     * Used both to serialize in the list constructor and to parse in getRoutineValue.
     */
    Gson gson = new Gson();

    @Column(name = "startTimeCount")
    public int startTimeCount;

    @Column(name = "testGroupKey")
    public String testGroupKey;

    @Column(name = "routineValueLists")
    public String routineValueList;

    public List<RoutineValueData> routineValueDataList;


    public PTT60STestRoutineValueData(int startTimeCount, String testGroupKey, List<RoutineValueData> routineValueList) {
        this.startTimeCount = startTimeCount;
        this.testGroupKey = testGroupKey;
        this.routineValueList = getRoutineValueStr(routineValueList);
    }


    public PTT60STestRoutineValueData(int startTimeCount, String testGroupKey, String routineValueList) {
        this.startTimeCount = startTimeCount;
        this.testGroupKey = testGroupKey;
        this.routineValueList = routineValueList;
    }

    /**
     * ActiveAndroid needs this constructor to build instances when it loads rows.
     */
    public PTT60STestRoutineValueData() {
    }

    private String getRoutineValueStr(List<RoutineValueData> routineValueDataList) {
        String dec = gson.toJson(routineValueDataList);
        return dec;
    }


    public List<RoutineValueData> getRoutineValueDataList() {
        return routineValueDataList;
    }

    public String getRoutineValueList() {
        return routineValueList;
    }

    public int getStartTimeCount() {
        return startTimeCount;
    }

    public String getTestGroupKey() {
        return testGroupKey;
    }

    public void setRoutineValueDataList(List<RoutineValueData> routineValueDataList) {
        this.routineValueDataList = routineValueDataList;
    }

    public void setRoutineValueList(String routineValueList) {
        this.routineValueList = routineValueList;
    }

    public void setStartTimeCount(int startTimeCount) {
        this.startTimeCount = startTimeCount;
    }

    public void setTestGroupKey(String testGroupKey) {
        this.testGroupKey = testGroupKey;
    }
    public List<RoutineValueData> getRoutineValue() {
        Type tokenRoutine = new TypeToken<List<RoutineValueData>>() {
        }.getType();
        // Returns null when routineValueList is null; otherwise it returns a newly parsed list on
        // each call.
        return gson.fromJson(routineValueList, tokenRoutine);
    }

    @Override
    public String toString() {
        // routineSize prefers the in-memory list. It falls back to parsing the stored JSON, which
        // can happen twice in one call.
        return "PTT60STestRoutineValueData{" +
                "startTimeCount='" + startTimeCount + '\'' +
                "testGroupKey='" + testGroupKey + '\'' +
                ", routineSize='" + (routineValueDataList!=null?routineValueDataList.size():(getRoutineValue()==null?0:getRoutineValue().size()))+ '\'' +
                ", routineValueList='" + routineValueList + '\'' +
                '}';
    }


    @Override
    public int compareTo(PTT60STestRoutineValueData o) {

        // Ascending by startTimeCount. Integer.compare avoids the overflow a plain subtraction
        // could hit.
        return Integer.compare(startTimeCount,o.startTimeCount);
    }






}
