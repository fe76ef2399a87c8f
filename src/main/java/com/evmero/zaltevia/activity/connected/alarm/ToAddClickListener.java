/*
 * Forwards a click on the add button to WorldClockListActivity.toAdd, with Butter Knife's
 * debouncing listener as the base class for the click handling.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ToAddClickListener extends DebouncingOnClickListener {
    public final WorldClockListActivity target;

    public ToAddClickListener(WorldClockListActivity target) {
        super();
        this.target = target;
    }

    @Override
    public final void doClick(View source) {
        target.toAdd();
    }
}
