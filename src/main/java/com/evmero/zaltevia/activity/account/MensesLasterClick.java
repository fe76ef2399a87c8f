/*
 * Forwards taps on the view it is set on to RegisterPerMensesActivity.changeMenseLaster, and the
 * debouncing base class lets rapid repeated taps through only once.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MensesLasterClick extends DebouncingOnClickListener {
  private final RegisterPerMensesActivity activity;

  public MensesLasterClick(RegisterPerMensesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.changeMenseLaster();
  }
}
