/*
 * Debounced click handler for the fall-sleep gloss entry; it forwards the view to onGlossClick,
 * which receives the view because it serves every gloss listener.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossFallSleepClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossFallSleepClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
