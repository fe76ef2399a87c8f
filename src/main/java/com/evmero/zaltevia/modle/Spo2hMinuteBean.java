/*
 * Groups six int arrays of minute-level blood-oxygen data in one object, filled through the
 * all-arguments constructor or setters and read through getters. The arrays are kept and returned
 * as the same references, so changes made through a getter's result show up in the bean. toString
 * passes the first five arrays, each with the label of the next field, to
 * SqlHelperFunctions.appendArrayAndString, then appends the last with Arrays.toString.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.Arrays;

/**
 * 血氧分钟数据数组容器
 */
public class Spo2hMinuteBean {

    int[] spo2hValue;
    int apneaCount[];
    int apneaResult[];
    int hypoxiaTime[];
    int cardiacLoad[];
    int checkFlag[];

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Spo2hMinuteBean{");
        builder.append("spo2hValue=");
        // Each call is given one array and the label of the field after it, so the labels must
        // stay one step ahead of the arrays when fields are added or reordered.
        SqlHelperFunctions.appendArrayAndString(spo2hValue, builder, ", apneaCount=");
        SqlHelperFunctions.appendArrayAndString(apneaCount, builder, ", apneaResult=");
        SqlHelperFunctions.appendArrayAndString(apneaResult, builder, ", hypoxiaTime=");
        SqlHelperFunctions.appendArrayAndString(hypoxiaTime, builder, ", cardiacLoad=");
        SqlHelperFunctions.appendArrayAndString(cardiacLoad, builder, ", checkFlag=");
        builder.append(Arrays.toString(checkFlag));
        builder.append('}');
        return builder.toString();
    }

    /**
     * Leaves all six arrays null until the setters run.
     */
    public Spo2hMinuteBean() {

    }

    /**
     * Performs no length check, so the six arrays may differ in size or be null.
     */
    public Spo2hMinuteBean(int[] spo2hValue, int[] apneaCount, int[] apneaResult, int[] hypoxiaTime, int[] cardiacLoad, int[] checkFlag) {
        this.spo2hValue = spo2hValue;
        this.apneaCount = apneaCount;
        this.apneaResult = apneaResult;
        this.hypoxiaTime = hypoxiaTime;
        this.cardiacLoad = cardiacLoad;
        this.checkFlag = checkFlag;
    }

    public int[] getApneaCount() {
        return apneaCount;
    }

    public int[] getApneaResult() {
        return apneaResult;
    }

    public int[] getCardiacLoad() {
        return cardiacLoad;
    }

    public int[] getCheckFlag() {
        return checkFlag;
    }

    public int[] getHypoxiaTime() {
        return hypoxiaTime;
    }

    public int[] getSpo2hValue() {
        return spo2hValue;
    }

    public void setApneaCount(int[] apneaCount) {
        this.apneaCount = apneaCount;
    }

    public void setApneaResult(int[] apneaResult) {
        this.apneaResult = apneaResult;
    }

    public void setCardiacLoad(int[] cardiacLoad) {
        this.cardiacLoad = cardiacLoad;
    }

    public void setCheckFlag(int[] checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setHypoxiaTime(int[] hypoxiaTime) {
        this.hypoxiaTime = hypoxiaTime;
    }

    public void setSpo2hValue(int[] spo2hValue) {
        this.spo2hValue = spo2hValue;
    }
}
