/*
 * Forwards a debounced click to MetoHistoryActivity.onManualTestClick, which opens the manual
 * measurement history for the selected date.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ManualTestClickListener extends DebouncingOnClickListener {
  public final MetoHistoryActivity target;

  public ManualTestClickListener(MetoHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onManualTestClick();
  }
}
