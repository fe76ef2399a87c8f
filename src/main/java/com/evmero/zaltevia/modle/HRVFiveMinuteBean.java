/*
 * Groups an HRV type code with three int arrays (hrvTypeBit, rr50, hrv5). The constructor and
 * setters keep the given array references without copying, so later changes to those arrays show
 * through the getters. toString prints each array with Arrays.toString, which writes "null" for a
 * missing array.
 */
package com.evmero.zaltevia.modle;

import java.util.Arrays;

public class HRVFiveMinuteBean {
    int[] hrvTypeBit;
    int[] rr50;
    int[] hrv5;
    int hrvType;

    @Override
    public String toString() {
        return "HRVFiveMinuteBean{" +
                "hrvType=" + hrvType +
                ", hrvTypeBit=" + Arrays.toString(hrvTypeBit) +
                ", rr50=" + Arrays.toString(rr50) +
                ", hrv5=" + Arrays.toString(hrv5) +
                '}';
    }

    /**
     * The parameter order (hrvType first) differs from the field declaration order, so callers
     * must follow this signature.
     */
    public HRVFiveMinuteBean(int hrvType, int[] hrvTypeBit, int[] rr50, int[] hrv5) {
        this.hrvType = hrvType;
        this.hrvTypeBit = hrvTypeBit;
        this.rr50 = rr50;
        this.hrv5 = hrv5;
    }

    public int[] getHrv5() {
        return hrv5;
    }

    public int getHrvType() {
        return hrvType;
    }

    public int[] getHrvTypeBit() {
        return hrvTypeBit;
    }

    public int[] getRr50() {
        return rr50;
    }

    public void setHrv5(int[] hrv5) {
        this.hrv5 = hrv5;
    }

    public void setHrvType(int hrvType) {
        this.hrvType = hrvType;
    }

    public void setHrvTypeBit(int[] hrvTypeBit) {
        this.hrvTypeBit = hrvTypeBit;
    }

    public void setRr50(int[] rr50) {
        this.rr50 = rr50;
    }

    public HRVFiveMinuteBean() {
    }
}
