/*
 * Forwards each tap that the debouncing base class lets through to the activity's onClickEvent
 * with the tapped view; the normal model tab uses the same handler.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrivateModelClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseDetectActivity activity;

  public PrivateModelClickListener(BloodGlucoseDetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickEvent(p0);
  }
}
