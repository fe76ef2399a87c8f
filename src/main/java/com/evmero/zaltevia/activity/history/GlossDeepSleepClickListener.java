/*
 * Debounced click handler for the deep-sleep gloss entry; it passes the clicked view to the
 * activity's onGlossClick, the handler shared by all gloss listeners.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossDeepSleepClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossDeepSleepClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
