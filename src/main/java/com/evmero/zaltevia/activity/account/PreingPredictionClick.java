/*
 * Forwards taps on the view it is set on to RegisterPerPreingActivity.changePrediction, and the
 * debouncing base class lets rapid repeated taps through only once.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PreingPredictionClick extends DebouncingOnClickListener {
  private final RegisterPerPreingActivity activity;

  public PreingPredictionClick(RegisterPerPreingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.changePrediction();
  }
}
