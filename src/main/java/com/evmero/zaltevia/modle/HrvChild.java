/*
 * Holds the HRV values for one span whose start and end are minute counts, printed as hours and
 * minutes (485 prints as 08:05). Spans sort with the latest start first.
 */
package com.evmero.zaltevia.modle;

import java.util.Arrays;
import java.util.Locale;

public class HrvChild implements Comparable<HrvChild> {

    public int hmValueStart;
    public int hmValueEnd;
    public int[] hrvValues;

    /**
     * Returns true as soon as any value lies from 0 to 210. Returns false for null, for an empty
     * array, or when every value is out of range.
     */
    public boolean isHrvArrayValid() {
        if (hrvValues == null) {
            return false;
        } else {
            for (int hrvValue : hrvValues) {
                if (isHrvValid(hrvValue)) return true;
            }
            return false;
        }

    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d:%02d - %02d:%02d", hmValueStart / 60, hmValueStart % 60, hmValueEnd / 60, hmValueEnd % 60) +
                " HRV: " + Arrays.toString(hrvValues);
    }

    public HrvChild(int hmValueStart, int hmValueEnd, int[] hrvValues) {
        this.hmValueStart = hmValueStart;
        this.hmValueEnd = hmValueEnd;
        this.hrvValues = hrvValues;
    }

    public HrvChild() {
    }

    @Override
    public int compareTo(HrvChild another) {
        // The arguments are in reverse order, which makes the sort descending by start.
        return Integer.compare(another.hmValueStart, this.hmValueStart);
    }

    private boolean isHrvValid(int hrv) {
        return hrv >= 0 && hrv <= 210;
    }
}
