/*
 * Debounced click handler for the save button; each accepted click calls saveTextAlarm on the
 * bound activity without passing along the clicked view.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveAlarmClickListener extends DebouncingOnClickListener {
  public final MultiTextAlarmSettingActivity target;

  public SaveAlarmClickListener(MultiTextAlarmSettingActivity target) {
    this.target = target;
  }

  @Override public final void doClick(View p0) {
    target.saveTextAlarm();
  }
}
