/*
 * Debounced click handler for the light-sleep gloss entry; after the butterknife base class
 * accepts the click, it passes the clicked view to the shared onGlossClick.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossLightSleepClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossLightSleepClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
