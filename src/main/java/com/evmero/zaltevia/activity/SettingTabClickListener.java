/*
 * Click listener for the setting tab: ButterKnife's debouncing base drops rapid repeat clicks and
 * forwards each remaining one to MainActivity.onTabClick.
 */
package com.evmero.zaltevia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingTabClickListener extends DebouncingOnClickListener {
    public final MainActivity activity;

    public SettingTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        this.activity.onTabClick(v);
    }
}
