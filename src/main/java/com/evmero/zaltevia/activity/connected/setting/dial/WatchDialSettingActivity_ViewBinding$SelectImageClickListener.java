/*
 * Hands a debounced click on the select-image item to the bound activity, which is fixed once
 * passed to the constructor.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchDialSettingActivity_ViewBinding$SelectImageClickListener extends DebouncingOnClickListener {
    public final WatchDialSettingActivity val$target;

    public WatchDialSettingActivity_ViewBinding$SelectImageClickListener(WatchDialSettingActivity activity) {
      this.val$target = activity;
    }

    /**
     * The base class drops quick repeat clicks; surviving ones reach the activity's shared
     * onViewClick with this item's view.
     */
    @Override
    public final void doClick(View view) {
      this.val$target.onViewClick(view);
    }
  }
