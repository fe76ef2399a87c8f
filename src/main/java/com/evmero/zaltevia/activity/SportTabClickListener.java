/*
 * Click listener for the sport tab that drops rapid repeat clicks through the debouncing base and
 * forwards the others to MainActivity.onTabClick.
 */
package com.evmero.zaltevia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportTabClickListener extends DebouncingOnClickListener {
    public final MainActivity activity;

    public SportTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        this.activity.onTabClick(v);
    }
}
