/*
 * Maps every pressure reading to the fixed key given at construction, so a whole group is
 * collected under one key.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.modle.PressureBean;

import rx.functions.Func1;

public final class PressureGroupKeyMapper implements Func1 {
    public final Integer groupKey;

    public PressureGroupKeyMapper(Integer pressKey) {
        this.groupKey = pressKey;
    }

    @Override
    public final Object call(Object o) {
        final PressureBean bean = (PressureBean) o;
        return groupKey;
    }
}
