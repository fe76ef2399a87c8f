/*
 * Relays a debounced click on the AI image item to the bound activity, keeping nothing but a
 * reference to that activity.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchDialSettingActivity_ViewBinding$AIImageClickListener extends DebouncingOnClickListener {
    public final WatchDialSettingActivity val$target;

    public WatchDialSettingActivity_ViewBinding$AIImageClickListener(WatchDialSettingActivity activity) {
      this.val$target = activity;
    }

    /**
     * All eight listeners call the same onViewClick, so the passed view is what differs per item.
     */
    @Override
    public final void doClick(View view) {
      this.val$target.onViewClick(view);
    }
  }
