/*
 * Pairs a date string with a version string and offers the version as an int through
 * BaseUtil.getInterValue. The date getter trims the stored field in place to its first 10
 * characters.
 */
package com.evmero.zaltevia.httputil.bean;

import com.evmero.zaltevia.util.BaseUtil;

public class SportModelDataBean {
    String Date;
    String DataVersion;

    public SportModelDataBean(String date, String dataversion) {
        this.Date = date;
        this.DataVersion = dataversion;
    }

    /**
     * Does no parsing itself; each call hands the current DataVersion string to
     * BaseUtil.getInterValue and returns its result.
     */
    public int getDataVersionInt() {
        return BaseUtil.getInterValue(DataVersion);
    }

    public String getDate() {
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
                "date='" +getDate() + '\'' +
                "version='" + getDataversion() + '\'' +
                '}';
    }

    public String getDataversion() {
        return DataVersion;
    }

    public void setDataversion(String dataversion) {
        DataVersion = dataversion;
    }

}
