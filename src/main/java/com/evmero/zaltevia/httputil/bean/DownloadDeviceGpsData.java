/*
 * Gson fills the page counters and results from one reply. results is the only field with a
 * getter, and toString prints its size (0 when absent) instead of the records.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * One page of v1/DeviceGPSSport/getHistory.
 */
public class DownloadDeviceGpsData {
    private int pageIndex;
    private int pageSize;
    private int pageCount;
    private int counts;
    private List<DeviceGpsData> results;

    public List<DeviceGpsData> getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "DownloadDeviceGpsData{pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", pageCount=" + pageCount + ", counts=" + counts
                + ", results=" + (results == null ? 0 : results.size()) + '}';
    }
}
