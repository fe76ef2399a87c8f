/*
 * Forwards a debounced click on the open-sync button to openSyncGoogleFit, which builds or
 * connects the Google API client, or binds Google Fit directly.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OpenSyncClickListener extends DebouncingOnClickListener {
  public final GoogleFitSportActivity activity;

  public OpenSyncClickListener(GoogleFitSportActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.openSyncGoogleFit();
  }
}
