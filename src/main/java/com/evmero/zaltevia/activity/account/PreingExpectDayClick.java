/*
 * Forwards taps on the view it is set on to RegisterPerPreingActivity.changeExpectday, and the
 * debouncing base class lets rapid repeated taps through only once.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PreingExpectDayClick extends DebouncingOnClickListener {
  private final RegisterPerPreingActivity activity;

  public PreingExpectDayClick(RegisterPerPreingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.changeExpectday();
  }
}
