/*
 * A debounced click listener that forwards clicks to the blood-pressure history activity's
 * onClick; the binding attaches it to the share view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareClickListener extends DebouncingOnClickListener {
  public final BPHistoryActivity activity;

  public ShareClickListener(BPHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick();
  }
}
