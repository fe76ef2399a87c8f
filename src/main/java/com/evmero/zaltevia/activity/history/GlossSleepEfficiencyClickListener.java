/*
 * Debounced click handler for the sleep-efficiency gloss entry; it passes the clicked view to the
 * activity's onGlossClick, which every gloss listener shares.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossSleepEfficiencyClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossSleepEfficiencyClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
