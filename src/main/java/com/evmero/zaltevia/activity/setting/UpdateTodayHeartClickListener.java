/*
 * Forwards a debounced click on the today heart button to the activity, which calls
 * testInsertTodayDayHeart on a new GoogleFitSyncHistoryTest helper.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UpdateTodayHeartClickListener extends DebouncingOnClickListener {
  public final GoogleFitSportActivity activity;

  public UpdateTodayHeartClickListener(GoogleFitSportActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.updateTodayHeart();
  }
}
