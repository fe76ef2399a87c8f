/*
 * Holds one minute of a device workout: string readings, an optional altitude and a list of
 * DeviceGpsPoint records. intGpsPointArray unpacks that list into four parallel arrays, which stay
 * null until it is called and don't follow later changes to gpsDatas unless it is called again.
 * The int getters parse their field with Integer.parseInt and throw NumberFormatException on null
 * or non-numeric text. getAltitude is the exception: it returns 0 for a null or empty value.
 */
package com.evmero.zaltevia.httputil.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 运动数据分钟项目
 */
public class DeviceGpsMinuteData {
    /**
     * Must be non-null before intGpsPointArray runs; the one-argument constructor leaves it null.
     */
    public List<DeviceGpsPoint> gpsDatas;
    public String minute;
    public String heart;
    public String sportValue;
    public String step;
    public String dis;
    public String cal;
    public String pause;
    /**
     * Set by neither constructor, only by setAltitude or a direct write.
     */
    public String altitude;

    public DeviceGpsMinuteData(String minute) {
        super();
        this.minute = minute;
    }

    public DeviceGpsMinuteData(String minute, String heart, String sportValue,
                               String step, String dis, String cal, String pause,
                               List<DeviceGpsPoint> gpsDatas) {
        super();
        this.minute = minute;
        this.heart = heart;
        this.sportValue = sportValue;
        this.step = step;
        this.dis = dis;
        this.cal = cal;
        this.pause = pause;
        this.gpsDatas = gpsDatas;
    }

    public String getMinute() {
        return minute;
    }

    public String getHeart() {
        return heart;
    }

    public String getSportValue() {
        return sportValue;
    }

    public String getStep() {
        return step;
    }

    public String getDis() {
        return dis;
    }

    public String getCal() {
        return cal;
    }

    public String getPause() {
        return pause;
    }

    public List<DeviceGpsPoint> getGpsDatas() {
        return gpsDatas;
    }

    /**
     * 转化点数据，把点数据中的list转化为相应int数组
     */
    public int[] signalArray = null;
    public int[] stateArray = null;
    public double[] latitudeArray = null;
    public double[] longitudeArray = null;

    /**
     * Allocates fresh arrays sized to gpsDatas on each call, replacing any earlier ones, so index
     * i in all four arrays describes gpsDatas.get(i). An empty list gives four zero-length arrays.
     */
    public void intGpsPointArray() {
        stateArray = new int[gpsDatas.size()];
        signalArray = new int[gpsDatas.size()];
        latitudeArray = new double[gpsDatas.size()];
        longitudeArray = new double[gpsDatas.size()];
        int size = gpsDatas.size();
        for (int i = 0; i < size; i++) {
            DeviceGpsPoint pointData = gpsDatas.get(i);
            // rssi: low two bits are the signal, the remaining bits the state
            signalArray[i] = pointData.rssi & 0x3;
            latitudeArray[i] = pointData.latitude;
            longitudeArray[i] = pointData.longitude;
            // For example, rssi 13 (binary 1101) yields signal 1 from the low bits 01 and state 3
            // from the shifted-down bits 11.
            stateArray[i] = pointData.rssi >>> 2;
        }
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public void setSportValue(String sportValue) {
        this.sportValue = sportValue;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public void setGpsDatas(List<DeviceGpsPoint> gpsDatas) {
        this.gpsDatas = gpsDatas;
    }

    public int getSportCount() {
        return Integer.parseInt(sportValue);
    }

    public int getStepCount() {
        return Integer.parseInt(step);
    }

    public int getCalories() {
        return Integer.parseInt(cal);
    }

    public int getDistanceM() {
        return Integer.parseInt(dis);
    }

    public int getPauseState() {
        return Integer.parseInt(pause);
    }

    public int getHeartRate() {
        return Integer.parseInt(heart);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give 0. "120" gives 120, while text such
     * as "12.5" throws NumberFormatException.
     */
    public long getAltitude() {
        if (TextUtils.isEmpty(altitude)) {
            return 0;
        }
        return Long.parseLong(altitude);
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    /**
     * Prints gpsDatas but not the four arrays derived from it.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceGpsMinuteData{");
        sb.append("minute='").append(minute).append('\'');
        sb.append(", heart='").append(heart).append('\'');
        sb.append(", sportValue='").append(sportValue).append('\'');
        sb.append(", step='").append(step).append('\'');
        sb.append(", dis='").append(dis).append('\'');
        sb.append(", cal='").append(cal).append('\'');
        sb.append(", altitude='").append(altitude).append('\'');
        sb.append(", pause='").append(pause).append('\'');
        sb.append(", gpsDatas=").append(gpsDatas);
        sb.append('}');
        return sb.toString();
    }
}
