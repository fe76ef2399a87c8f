package com.evmero.zaltevia.util;

import java.util.Comparator;
import java.util.Map;

// Chart points ({"time", "value"} maps) by descending time.
public class SpHistoryComparatorDown implements Comparator<Map<String, Float>> {
    @Override
    public int compare(Map<String, Float> a, Map<String, Float> b) {
        return Float.compare(b.get("time"), a.get("time"));
    }
}
