/*
 * Delivers a debounced click on the time-up item to the bound activity, whose reference is fixed
 * when the listener is built.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchDialSettingActivity_ViewBinding$TimeUpClickListener extends DebouncingOnClickListener {
    public final WatchDialSettingActivity val$target;

    public WatchDialSettingActivity_ViewBinding$TimeUpClickListener(WatchDialSettingActivity activity) {
      this.val$target = activity;
    }

    /**
     * Like its siblings, this calls the one onViewClick, leaving the clicked view as the sole
     * difference between items.
     */
    @Override
    public final void doClick(View view) {
      this.val$target.onViewClick(view);
    }
  }
