/*
 * Gson fills the page counters and results from one reply. results is the only field with a
 * getter, and toString prints its size (0 when absent) instead of the records.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * One page of v1/AppGPSSport/getHistory.
 */
public class DownloadAppGpsData {
    private int pageIndex;
    private int pageSize;
    private int pageCount;
    private int counts;
    private List<AppGpsData> results;

    public List<AppGpsData> getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "DownloadAppGpsData{pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", pageCount=" + pageCount + ", counts=" + counts
                + ", results=" + (results == null ? 0 : results.size()) + '}';
    }
}
