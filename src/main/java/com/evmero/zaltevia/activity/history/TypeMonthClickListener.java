/*
 * Forwards a debounced month-tab click to HistoryActivity.onTypeClick, passing the clicked view so
 * the handler knows which tab it was.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TypeMonthClickListener extends DebouncingOnClickListener {
  public final HistoryActivity target;

  public TypeMonthClickListener(HistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onTypeClick(view);
  }
}
