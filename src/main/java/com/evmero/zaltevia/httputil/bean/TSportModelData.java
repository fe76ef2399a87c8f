/*
 * Wraps a data version string and a list of TSportModelHead records. Each record nests its own
 * TSportModelOrigin entries, and those nest TSportGPSData points.
 */
package com.evmero.zaltevia.httputil.bean;

import com.evmero.zaltevia.util.BaseUtil;

import java.util.List;

public class TSportModelData {

    /**
     * 数据版本号
     */
    private String dataVersion;

    private List<TSportModelHead> dataObject;


/**
 * Converts dataVersion through BaseUtil on every call and caches nothing, so the result always
 * follows the latest setDataVersion value.
 */
public int getDataVersionInt(){
    return BaseUtil.getInterValue(dataVersion);
}

    @Override
    public String toString() {
        return "TSportModelData{" +
                "dataVersion='" + dataVersion + '\'' +
                ", dataObject=" + dataObject +
                '}';
    }

    public List<TSportModelHead> getDataObject() {
        return dataObject;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataObject(List<TSportModelHead> dataObject) {
        this.dataObject = dataObject;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }
}
