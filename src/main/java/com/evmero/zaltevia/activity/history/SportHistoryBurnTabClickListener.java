/*
 * Forwards a debounced click on the burn tab layout to SportHistroyActivity.changeListView,
 * passing the clicked view through unchanged.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportHistoryBurnTabClickListener extends DebouncingOnClickListener {
  public final SportHistroyActivity activity;

  public SportHistoryBurnTabClickListener(SportHistroyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.changeListView(view);
  }
}
