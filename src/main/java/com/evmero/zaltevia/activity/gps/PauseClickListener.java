/*
 * Forwards a debounced click on the pause button to the activity's onPauseBtnClick; the clicked
 * view itself is ignored.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PauseClickListener extends DebouncingOnClickListener {
  public final GPSSportGoogleActivity activity;

  public PauseClickListener(GPSSportGoogleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onPauseBtnClick();
  }
}
