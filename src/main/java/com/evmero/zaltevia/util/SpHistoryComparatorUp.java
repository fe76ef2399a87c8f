package com.evmero.zaltevia.util;

import java.util.Comparator;
import java.util.Map;

// Chart points ({"time", "value"} maps) by ascending time.
public class SpHistoryComparatorUp implements Comparator<Map<String, Float>> {
    @Override
    public int compare(Map<String, Float> a, Map<String, Float> b) {
        return Float.compare(a.get("time"), b.get("time"));
    }
}
