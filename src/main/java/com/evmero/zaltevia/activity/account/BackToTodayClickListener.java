/*
 * Forwards a debounced click to the activity's updateCalendarToday;
 * WomenDetailActivity_ViewBinding attaches it to the back-to-today view and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackToTodayClickListener extends DebouncingOnClickListener {
    public final WomenDetailActivity activity;

    public BackToTodayClickListener(WomenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.updateCalendarToday();
    }
}
