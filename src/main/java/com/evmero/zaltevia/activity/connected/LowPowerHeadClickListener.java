/*
 * Forwards a debounced tap on the low-power help screen's header to the activity's tap counter,
 * holding only a reference to that activity.
 */
package com.evmero.zaltevia.activity.connected;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LowPowerHeadClickListener extends DebouncingOnClickListener {
  public final LowPowerIntroduceActivity activity;

  public LowPowerHeadClickListener(LowPowerIntroduceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.stateToSetting();
  }
}
