/*
 * Click listener for the home tab: rapid repeat clicks are dropped by the debouncing base, and the
 * rest go to MainActivity.onTabClick with the clicked view.
 */
package com.evmero.zaltevia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 主导航
 */
public final class HomeTabClickListener extends DebouncingOnClickListener {
    public final MainActivity activity;

    public HomeTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        this.activity.onTabClick(v);
    }
}
