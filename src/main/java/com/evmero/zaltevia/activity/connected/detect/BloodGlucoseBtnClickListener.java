/*
 * Forwards each tap that ButterKnife's debouncing base class lets through to the activity's
 * onBloodGlucoseBtnClick, passing along the tapped view.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BloodGlucoseBtnClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseDetectActivity activity;

  public BloodGlucoseBtnClickListener(BloodGlucoseDetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onBloodGlucoseBtnClick(p0);
  }
}
