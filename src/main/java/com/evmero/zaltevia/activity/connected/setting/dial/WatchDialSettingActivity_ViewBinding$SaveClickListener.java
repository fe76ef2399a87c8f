/*
 * Forwards a debounced click on the save button to the bound activity, held in a final field from
 * construction on.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchDialSettingActivity_ViewBinding$SaveClickListener extends DebouncingOnClickListener {
    public final WatchDialSettingActivity val$target;

    public WatchDialSettingActivity_ViewBinding$SaveClickListener(WatchDialSettingActivity activity) {
      this.val$target = activity;
    }

    /**
     * Only the clicked view distinguishes this call from the other listeners, since each calls the
     * same onViewClick.
     */
    @Override
    public final void doClick(View view) {
      this.val$target.onViewClick(view);
    }
  }
