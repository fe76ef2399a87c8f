package com.evmero.zaltevia.httputil.bean;

/**
 * Item of multisport/getmultisportversions.
 */
public class TMultiSportVersionRepson {
    private String date;
    private String dataVersion;

    public String getDate() {
        return date;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
