/*
 * Forwards a debounced year-tab click to HistoryActivity.onTypeClick, passing the clicked view so
 * the handler can identify the tab.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TypeYearClickListener extends DebouncingOnClickListener {
  public final HistoryActivity target;

  public TypeYearClickListener(HistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onTypeClick(view);
  }
}
