package com.evmero.zaltevia.activity.connected.alarm;

import com.evmero.zaltevia.modle.TimeZoneBean;

import java.util.function.Predicate;

/**
 * Keeps TimeZoneBean items marked as chosen. Any other object type throws ClassCastException.
 */
public final class ChosenTimeZoneFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((TimeZoneBean) obj).isChose();
    }
}
