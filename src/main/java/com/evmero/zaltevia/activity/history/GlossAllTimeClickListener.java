/*
 * Debounced click handler for the all-time gloss entry; it forwards the clicked view to
 * onGlossClick, the handler every gloss listener shares.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossAllTimeClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossAllTimeClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
