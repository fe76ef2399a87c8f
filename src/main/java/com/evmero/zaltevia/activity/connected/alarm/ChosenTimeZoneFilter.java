/*
 * A Predicate that keeps only the TimeZoneBean items whose isChose() returns true.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import com.evmero.zaltevia.modle.TimeZoneBean;

import java.util.function.Predicate;

/**
 * Keeps TimeZoneBean items marked as chosen.
 */
public final class ChosenTimeZoneFilter implements Predicate<TimeZoneBean> {
    @Override
    public final boolean test(TimeZoneBean obj) {
        return obj.isChose();
    }
}
