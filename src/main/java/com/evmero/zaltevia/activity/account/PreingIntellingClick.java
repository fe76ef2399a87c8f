/*
 * Forwards taps on the view it is set on to RegisterPerPreingActivity.showIntellingView, and the
 * debouncing base class lets rapid repeated taps through only once.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PreingIntellingClick extends DebouncingOnClickListener {
  private final RegisterPerPreingActivity activity;

  public PreingIntellingClick(RegisterPerPreingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.showIntellingView();
  }
}
