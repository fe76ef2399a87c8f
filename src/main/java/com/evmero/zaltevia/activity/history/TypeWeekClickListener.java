/*
 * Forwards a debounced week-tab click to HistoryActivity.onTypeClick, passing the clicked view so
 * the handler can tell the tabs apart.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TypeWeekClickListener extends DebouncingOnClickListener {
  public final HistoryActivity target;

  public TypeWeekClickListener(HistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onTypeClick(view);
  }
}
