/*
 * Passes a debounced click on the restore button to the bound activity, which it holds by a final
 * reference set at construction.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchDialSettingActivity_ViewBinding$RestoreClickListener extends DebouncingOnClickListener {
    public final WatchDialSettingActivity val$target;

    public WatchDialSettingActivity_ViewBinding$RestoreClickListener(WatchDialSettingActivity activity) {
      this.val$target = activity;
    }

    /**
     * The base class filters rapid repeats before doClick runs; the view reaching onViewClick is
     * the restore button.
     */
    @Override
    public final void doClick(View view) {
      this.val$target.onViewClick(view);
    }
  }
