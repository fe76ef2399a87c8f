/*
 * Mutable pair set through setters: an axis count and a list of values. The count is stored apart
 * from the list, so nothing here keeps it equal to the list size, and the list is kept by
 * reference.
 */
package com.evmero.zaltevia.modle;

import java.util.List;

// Values of a radar chart, one per axis.
public class RadarMapData {
    private int count;
    private List<Double> valuse;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Double> getValuse() {
        return valuse;
    }

    public void setValuse(List<Double> valuse) {
        this.valuse = valuse;
    }
}
