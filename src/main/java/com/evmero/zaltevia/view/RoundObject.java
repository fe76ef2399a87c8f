/*
 * Holds a dial's settings: current value, lower and upper bounds, scale mark values, four colors
 * and a free text string. The constructor widens the bounds so they include the value, while the
 * setters store what they are given without widening or checking.
 */
package com.evmero.zaltevia.view;

import java.util.Arrays;

/**
 * 仪表盘信息造成的类
 **/
public class RoundObject {

    private int value; // 当前的值

    private int maxValue; // 表盘最大值

    private int minValue; // 表盘最小值

    /**
     * The array is stored and returned as the same reference, so changes a caller makes to it show
     * up here.
     */
    private int[] signValues;// 刻度的值

    private int backColor;// 背景色

    private int startColor;// 仪表盘绘制起始色

    private int stopColor;// 仪表盘绘制结束色

    private int topTextColor;// 状态文字的颜色

    /**
     * Starts empty; only its setter changes it.
     */
    private String specailStr="";

    public RoundObject(int mValue, int mMinValue,int mMaxValue,int[]
            mValues, int backColor, int startColor, int stopColor, int topTextColor) {
        this.value = mValue;
        this.maxValue = mMaxValue;
        this.minValue = mMinValue;
        this.signValues = mValues;
        this.backColor = backColor;
        this.startColor = startColor;
        this.stopColor = stopColor;
        this.topTextColor = topTextColor;

        // Example: value 120 with bounds 0..100 makes maxValue 120, and value -5 with the same
        // bounds makes minValue -5. A value equal to the maximum leaves it unchanged.
        if (mValue>= mMaxValue){
            this.maxValue = mValue;// 当前值超出上限时扩大上限
        }

        if (mValue< mMinValue){

            this.minValue = mValue;// 当前值低于下限时扩大下限
        }
    }

    @Override
    public String
    toString() {
        // Lists the bounds, the marks and three colors; value, topTextColor and specailStr are not
        // included.
        return "RoundObject{" +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", signValues=" + Arrays.toString(signValues) +
                ", backColor=" + backColor +
                ", startColor=" + startColor +
                ", stopColor=" + stopColor +
                '}';
    }

    public int getBackColor() {
        return backColor;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int[] getSignValues() {
        return signValues;
    }

    public String getSpecailStr() {
        return specailStr;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getStopColor() {
        return stopColor;
    }

    public int getTopTextColor() {
        return topTextColor;
    }

    public int getValue() {
        return value;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setSignValues(int[] singValues) {
        this.signValues = singValues;
    }

    public void setSpecailStr(String specailStr) {
        this.specailStr = specailStr;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setStopColor(int stopColor) {
        this.stopColor = stopColor;
    }

    public void setTopTextColor(int topTextColor) {
        this.topTextColor = topTextColor;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
