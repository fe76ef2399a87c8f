/*
 * Forwards a debounced click on the today step button to the activity, which calls
 * testInsertTodayDayStep on a new GoogleFitSyncHistoryTest helper.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UpdateTodayStepClickListener extends DebouncingOnClickListener {
  public final GoogleFitSportActivity activity;

  public UpdateTodayStepClickListener(GoogleFitSportActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.updateTodayStep();
  }
}
