/*
 * Debounced click handler for the wake gloss entry; it hands the clicked view to onGlossClick, the
 * handler shared by all gloss listeners.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossWakeClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossWakeClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
