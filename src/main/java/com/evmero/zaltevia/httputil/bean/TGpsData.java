/*
 * Gson model of one day. dataVersion arrives as text and getDataVersionInt converts it with
 * BaseUtil.getInterValue, while toString prints the travel list in full.
 */
package com.evmero.zaltevia.httputil.bean;

import com.evmero.zaltevia.util.BaseUtil;

import java.util.List;

/**
 * One day of GPS travels (sportdata/BatchGetGPSData).
 */
public class TGpsData {
    private String date;
    private String dataVersion;
    private List<TGpsTravel> dataObject;

    public String getDate() {
        return date;
    }

    public int getDataVersionInt() {
        return BaseUtil.getInterValue(dataVersion);
    }

    public List<TGpsTravel> getDataObject() {
        return dataObject;
    }

    @Override
    public String toString() {
        return "TGpsData{date='" + date + "', dataVersion='" + dataVersion + "', dataObject=" + dataObject + '}';
    }
}
