/*
 * Pairs a type-code string with a list of THeartData samples; the only logic is getDataType, which
 * turns the stored code into a number.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

public class THearts {

    /**
     * No getter returns this raw code, only the mapped number, so toString is the only place it
     * shows as stored.
     */
    String dataType;
    List<THeartData> tHeartDataList;

    /**
     * Maps the type code "1" to 30 and "2" to 5; any other code gives 0.
     */
    public int getDataType() {
        // dataType must be set first, because calling equals on a null code throws
        // NullPointerException. Matching is exact, so " 1" or "01" fall through to 0.
        if (dataType.equals("1")) {
            return 30;
        } else if (dataType.equals("2")) {
            return 5;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "THearts{" +
                "dataType='" + dataType + '\'' +
                ", tHeartDataList=" + tHeartDataList +
                '}';
    }

    public List<THeartData> gettHeartDataList() {
        return tHeartDataList;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void settHeartDataList(List<THeartData> tHeartDataList) {
        this.tHeartDataList = tHeartDataList;
    }

}
