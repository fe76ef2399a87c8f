/*
 * Debounced click handler for the unrepeated-date row; each accepted click calls onUnrepeartClick
 * on the bound activity and ignores the clicked view.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UnRepeatDateClickListener extends DebouncingOnClickListener {
  public final MultiTextAlarmSettingActivity target;

  public UnRepeatDateClickListener(MultiTextAlarmSettingActivity target) {
    this.target = target;
  }

  @Override public final void doClick(View p0) {
    target.onUnrepeartClick();
  }
}
