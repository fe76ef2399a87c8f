/*
 * Debounced click handler for the wake-count gloss entry; after butterknife's base class accepts
 * the click, it forwards the clicked view to the activity's shared onGlossClick.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossWakeCountClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossWakeCountClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
