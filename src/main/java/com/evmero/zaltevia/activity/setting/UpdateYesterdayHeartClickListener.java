/*
 * Forwards a debounced click on the yesterday heart button to the activity, which calls
 * testInsertYesterDayHeart on a new GoogleFitSyncHistoryTest helper.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UpdateYesterdayHeartClickListener extends DebouncingOnClickListener {
  public final GoogleFitSportActivity activity;

  public UpdateYesterdayHeartClickListener(GoogleFitSportActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.updateYesHeart();
  }
}
