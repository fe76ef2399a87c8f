/*
 * Click glue between the layout and the activity: the debouncing base calls doClick, which passes
 * the clicked view on so onClickEvent can branch on its id.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced save-button clicks, with the clicked view, to
 * BloodGlucoseSettingActivity.onClickEvent.
 */
public final class BloodGlucoseSettingSaveClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseSettingActivity activity;

  public BloodGlucoseSettingSaveClickListener(BloodGlucoseSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickEvent(p0);
  }
}
