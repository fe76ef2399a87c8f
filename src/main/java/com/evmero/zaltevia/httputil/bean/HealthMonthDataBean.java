/*
 * Pairs a date string with a data-version string. Reading the date through getDate or toString
 * cuts the stored field to its first 10 characters and keeps the cut.
 */
package com.evmero.zaltevia.httputil.bean;

/**
 * 健康数据时间和版本bean
 */
public class HealthMonthDataBean {
    String Date;
    String DataVersion;

    public HealthMonthDataBean(String date, String dataversion) {
        this.Date = date;
        this.DataVersion = dataversion;
    }

    public String getDate() {
        // The cut is written back to Date, so a 19-character value becomes its first 10 characters
        // for every later read. A null Date makes length() throw NullPointerException.
        if (Date.length() > 10) {
            Date = Date.substring(0, 10);
        }
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    @Override
    public String toString() {
        return "MD{" +
                "formatDate='" + getDate() + '\'' +
                "Dateversion='" + getDataversion() + '\'' +
                '}';
    }

    public String getDataversion() {
        return DataVersion;
    }

    public void setDataversion(String dataversion) {
        DataVersion = dataversion;
    }

}
