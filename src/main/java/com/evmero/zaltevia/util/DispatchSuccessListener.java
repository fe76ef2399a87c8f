/*
 * Serves as both a Play Services success listener and a chart value formatter. Formatting hands
 * the value and axis, with the stored target, to Spo2hChartViewUtil. onSuccess forwards the result
 * to one of two LocationProvider handlers, chosen by the selector.
 */
package com.evmero.zaltevia.util;

import cc.l_2;

import com.google.android.gms.tasks.OnSuccessListener;

import chart.format.b_2;

public final class DispatchSuccessListener implements OnSuccessListener, b_2 {
    // selects which handler receives the success result
    public final int type;
    public final Object target;

    public DispatchSuccessListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final String getFormattedValue(float f, t3.a_2 axis) {
        return Spo2hChartViewUtil.formatValue((Spo2hChartViewUtil) this.target, f, axis);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.type;
        // The target is cast to l_2 before the switch, so onSuccess needs an l_2 target whatever
        // the selector is. Any other target type throws ClassCastException here.
        l_2 callback = (l_2) this.target;
        switch (i) {
            case 0:
                LocationProvider$requestGoogleLocation$1.forwardResult(callback, obj);
                return;
            default:
                LocationProvider.forwardGoogleLocation(callback, obj);
                return;
        }
    }
}
