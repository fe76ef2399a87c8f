/*
 * Debounced click handler for the eye-move gloss entry; after butterknife accepts the click, it
 * passes the clicked view to the activity's shared onGlossClick.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlossEyeMoveClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public GlossEyeMoveClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onGlossClick(view);
  }
}
