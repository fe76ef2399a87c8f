package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends btnSave clicks to onClickEvent. The debouncing base drops a repeat click that arrives
 * before the first is handled.
 */
public final class BloodCompositionSettingSaveClickListener extends DebouncingOnClickListener {
  public final BloodCompositionSettingActivity activity;

  public BloodCompositionSettingSaveClickListener(BloodCompositionSettingActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickEvent(view);
  }
}
