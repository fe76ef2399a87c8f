/*
 * Calls NightTurnActivity's no-argument onClick for debounced sensitivity-button clicks; the
 * clicked view is received but not passed on.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NightTurnSensitivityClickListener extends DebouncingOnClickListener {
  public final NightTurnActivity activity;

  public NightTurnSensitivityClickListener(NightTurnActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick();
  }
}
