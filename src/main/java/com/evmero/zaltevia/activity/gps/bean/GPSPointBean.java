/*
 * Immutable GPS point holding latitude, longitude, a state code and a drawing color, all set in
 * the constructor and read through getters.
 */
package com.evmero.zaltevia.activity.gps.bean;

/**
 * gps点
 */

public class GPSPointBean {
    private double lat;  //纬度
    private double lng;  //经度
    private int state; //状态
    private int color; //绘制的颜色

    public GPSPointBean(double lat, double lng, int state, int color) {
        this.lat = lat;
        this.lng = lng;
        this.state = state;
        this.color = color;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getState() {
        return state;
    }

    public int getColor() {
        return color;
    }

    /**
     * Omits color from the text.
     */
    @Override
    public String toString() {
        return "GPSPointBean{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", state=" + state +
                '}';
    }
}
