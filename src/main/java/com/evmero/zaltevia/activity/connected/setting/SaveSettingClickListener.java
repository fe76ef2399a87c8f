/*
 * Forwards a debounced click on the save button to the activity's settingSbbr, which sends the
 * current settings to the device.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveSettingClickListener extends DebouncingOnClickListener {
  public final BreakBreathRemindActivity activity;

  public SaveSettingClickListener(BreakBreathRemindActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.settingSbbr();
  }
}
