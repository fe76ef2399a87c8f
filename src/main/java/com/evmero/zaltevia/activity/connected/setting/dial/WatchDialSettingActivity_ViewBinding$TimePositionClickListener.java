/*
 * Routes a debounced click on the time-position item to the bound activity, kept in a final field
 * from the constructor.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchDialSettingActivity_ViewBinding$TimePositionClickListener extends DebouncingOnClickListener {
    public final WatchDialSettingActivity val$target;

    public WatchDialSettingActivity_ViewBinding$TimePositionClickListener(WatchDialSettingActivity activity) {
      this.val$target = activity;
    }

    /**
     * Repeat clicks are filtered by the base class first; the remaining click reaches the shared
     * onViewClick with this view.
     */
    @Override
    public final void doClick(View view) {
      this.val$target.onViewClick(view);
    }
  }
