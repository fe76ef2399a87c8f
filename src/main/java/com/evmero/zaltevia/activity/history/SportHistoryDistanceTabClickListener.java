/*
 * Forwards a debounced click on the distance tab layout to SportHistroyActivity.changeListView,
 * passing the clicked view, the same target as the step and burn tabs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportHistoryDistanceTabClickListener extends DebouncingOnClickListener {
  public final SportHistroyActivity activity;

  public SportHistoryDistanceTabClickListener(SportHistroyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.changeListView(view);
  }
}
