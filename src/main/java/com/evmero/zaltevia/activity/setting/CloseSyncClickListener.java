/*
 * Forwards a debounced click on the close-sync button to the Google Fit activity, which
 * disconnects its client and asks Google Fit to disable access.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseSyncClickListener extends DebouncingOnClickListener {
  public final GoogleFitSportActivity activity;

  public CloseSyncClickListener(GoogleFitSportActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.closeSyncGoogleFit();
  }
}
