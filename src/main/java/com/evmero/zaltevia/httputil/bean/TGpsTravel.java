/*
 * Holds one trip summary: five time and total values kept as unparsed strings, plus a list of
 * TGpsPoint entries. Getters and setters pass the values and the list reference straight through,
 * with no checks or copies.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

public class TGpsTravel {
    private String totalTime;
    private String beginTime;
    private String endTime;
    private String totalCal;
    private String totalDis;
    /**
     * Held by reference; setLocations and getLocations share the same list object with their
     * callers.
     */
    private List<TGpsPoint> locations;

    @Override
    public String toString() {
        // Prints locations through List.toString, which calls each TGpsPoint's own toString, so
        // output length grows with the number of points; a null list prints as null.
        return "TGpsTravel{" +
                "totalTime='" + totalTime + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", totalCal='" + totalCal + '\'' +
                ", totalDis='" + totalDis + '\'' +
                ", locations=" + locations +
                '}';
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<TGpsPoint> getLocations() {
        return locations;
    }

    public String getTotalCal() {
        return totalCal;
    }

    public String getTotalDis() {
        return totalDis;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocations(List<TGpsPoint> locations) {
        this.locations = locations;
    }

    public void setTotalCal(String totalCal) {
        this.totalCal = totalCal;
    }

    public void setTotalDis(String totalDis) {
        this.totalDis = totalDis;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

}
