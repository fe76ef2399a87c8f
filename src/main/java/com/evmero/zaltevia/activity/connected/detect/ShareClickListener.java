/*
 * Forwards each tap that the debouncing base class lets through to the activity's no-argument
 * onClick, dropping the tapped view.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseDetectActivity activity;

  public ShareClickListener(BloodGlucoseDetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClick();
  }
}
