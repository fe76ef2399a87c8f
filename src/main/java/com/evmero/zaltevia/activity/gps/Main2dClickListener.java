/*
 * Passes share-image clicks to Main2dActivity.onClick, with the debouncing base class ignoring
 * rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class Main2dClickListener extends DebouncingOnClickListener {
  public final Main2dActivity activity;

  public Main2dClickListener(Main2dActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClick();
  }
}
