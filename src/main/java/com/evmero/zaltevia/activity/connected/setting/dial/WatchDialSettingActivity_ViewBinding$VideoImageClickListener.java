/*
 * Forwards a debounced click on the video image item to the bound activity, kept in a final field
 * set at construction.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchDialSettingActivity_ViewBinding$VideoImageClickListener extends DebouncingOnClickListener {
    public final WatchDialSettingActivity val$target;

    public WatchDialSettingActivity_ViewBinding$VideoImageClickListener(WatchDialSettingActivity activity) {
      this.val$target = activity;
    }

    /**
     * The base class suppresses rapid repeats; what passes through goes to the shared onViewClick
     * along with this item's view.
     */
    @Override
    public final void doClick(View view) {
      this.val$target.onViewClick(view);
    }
  }
