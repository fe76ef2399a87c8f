/*
 * Forwards a debounced click on the yesterday step button to the activity, which calls
 * testInsertYesterTodayDayStep on a new GoogleFitSyncHistoryTest helper.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UpdateYesterdayStepClickListener extends DebouncingOnClickListener {
  public final GoogleFitSportActivity activity;

  public UpdateYesterdayStepClickListener(GoogleFitSportActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.updateYeStep();
  }
}
