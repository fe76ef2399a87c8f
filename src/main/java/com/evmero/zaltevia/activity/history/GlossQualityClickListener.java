/*
 * Debounced click handler for the quality gloss entry; it forwards the clicked view to
 * onGlossClick, the one activity method behind every gloss listener.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossQualityClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossQualityClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
