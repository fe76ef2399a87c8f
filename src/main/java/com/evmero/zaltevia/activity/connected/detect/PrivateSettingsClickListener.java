/*
 * Forwards each tap that the debouncing base class lets through to the activity's
 * onBloodGlucoseSettingsClick; the tapped view is not passed on.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrivateSettingsClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseDetectActivity activity;

  public PrivateSettingsClickListener(BloodGlucoseDetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onBloodGlucoseSettingsClick();
  }
}
