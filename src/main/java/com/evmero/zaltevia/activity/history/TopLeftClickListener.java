/*
 * Debounced click handler that calls the activity's no-argument onClickLeft, dropping the clicked
 * view, once butterknife's base class accepts the click.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TopLeftClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public TopLeftClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickLeft();
  }
}
