/*
 * Forwards a debounced click on the step tab layout to SportHistroyActivity.changeListView,
 * passing the clicked view, the same target as the distance and burn tabs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportHistoryStepTabClickListener extends DebouncingOnClickListener {
  public final SportHistroyActivity activity;

  public SportHistoryStepTabClickListener(SportHistroyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.changeListView(view);
  }
}
