/*
 * Debounced click handler for the Insinu gloss entry; it hands the clicked view to the activity's
 * onGlossClick, which all gloss listeners share.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossInsinuClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossInsinuClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
