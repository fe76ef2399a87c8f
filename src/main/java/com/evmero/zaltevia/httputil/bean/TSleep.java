/*
 * Holds a sleep summary of eight String values. All eight are set at once through the constructor
 * and can then be read or replaced one by one. Nothing is parsed or checked, and toString prints
 * all eight.
 */
package com.evmero.zaltevia.httputil.bean;

public class TSleep {

    private String Deep;
    private String Light;
    private String SleepTime;
    private String WakeTime;
    private String Quality;
    private String Line;
    private String GetUpNum;
    private String HeartBasic;


    /**
     * The only constructor, and it needs all eight values in this order. Because a constructor is
     * declared, Java adds no no-argument one, so every creation must pass eight arguments,
     * possibly null. All of them are Strings, so the compiler cannot flag two arguments given in
     * the wrong order.
     */
    public TSleep(String deep, String light, String sleepTime, String wakeTime,
                  String quality, String line, String getUpNum, String heartBasic) {
        // Has the same effect as the superclass constructor call Java would insert anyway.
        super();
        this.Deep = deep;
        this.Light = light;
        this.SleepTime = sleepTime;
        this.WakeTime = wakeTime;
        this.Quality = quality;
        this.Line = line;
        this.GetUpNum = getUpNum;
        this.HeartBasic = heartBasic;
    }

    public String getDeep() {
        return Deep;
    }

    public String getGetUpNum() {
        return GetUpNum;
    }

    public String getHeartBasic() {
        return HeartBasic;
    }

    public String getLight() {
        return Light;
    }

    public String getLine() {
        return Line;
    }

    public String getQuality() {
        return Quality;
    }

    public String getSleepTime() {
        return SleepTime;
    }

    public String getWakeTime() {
        return WakeTime;
    }

    public void setDeep(String deep) {
        Deep = deep;
    }

    public void setGetUpNum(String getUpNum) {
        GetUpNum = getUpNum;
    }

    public void setHeartBasic(String heartBasic) {
        HeartBasic = heartBasic;
    }

    public void setLight(String light) {
        Light = light;
    }

    public void setLine(String line) {
        Line = line;
    }

    public void setQuality(String quality) {
        Quality = quality;
    }

    public void setSleepTime(String sleepTime) {
        SleepTime = sleepTime;
    }

    public void setWakeTime(String wakeTime) {
        WakeTime = wakeTime;
    }

    @Override
    public String toString() {
        // Uses a bracketed "TSleep [...]" form with unquoted values, unlike the other beans'
        // braces and quotes. An unset field prints as null, and an empty string prints as nothing
        // at all after the equals sign.
        return "TSleep [Deep=" + Deep + ", Light=" + Light + ", SleepTime="
                + SleepTime + ", WakeTime=" + WakeTime + ", Quality=" + Quality
                + ", Line=" + Line + ", GetUpNum=" + GetUpNum + ", HeartBasic="
                + HeartBasic + "]";
    }


}
