/*
 * Forwards taps on the view it is set on to RegisterPerMensesActivity.changeMenseLength, and the
 * debouncing base class lets rapid repeated taps through only once.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MensesLengthClick extends DebouncingOnClickListener {
  private final RegisterPerMensesActivity activity;

  public MensesLengthClick(RegisterPerMensesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.changeMenseLength();
  }
}
