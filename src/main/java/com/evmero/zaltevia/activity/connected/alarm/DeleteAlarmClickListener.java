/*
 * Debounced click handler for the clear-alarm button; each accepted click calls deleteTextAlarm on
 * the bound activity and ignores which view was clicked.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteAlarmClickListener extends DebouncingOnClickListener {
  public final MultiTextAlarmSettingActivity target;

  public DeleteAlarmClickListener(MultiTextAlarmSettingActivity target) {
    this.target = target;
  }

  @Override public final void doClick(View p0) {
    target.deleteTextAlarm();
  }
}
