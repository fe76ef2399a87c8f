/*
 * Orders cities by their index letter and, when the letters are equal, by city name, ignoring case
 * in both.
 */
package com.evmero.zaltevia.util;

import com.evmero.zaltevia.modle.TimeZoneBean;

import java.util.Comparator;

// World-clock cities by index letter, then name.
public class SortComparator implements Comparator<TimeZoneBean> {
    @Override
    public int compare(TimeZoneBean a, TimeZoneBean b) {
        int c = a.getWord().compareToIgnoreCase(b.getWord());
        // Ties on the letter fall back to the name, so cities under the same letter stay
        // alphabetical.
        return c != 0 ? c : a.getCityName().compareToIgnoreCase(b.getCityName());
    }
}
