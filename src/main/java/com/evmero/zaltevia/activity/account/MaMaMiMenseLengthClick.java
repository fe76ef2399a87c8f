/*
 * Forwards taps on the view it is set on to RegisterPerMaMaMiActivity.changeMenseLength, and the
 * debouncing base class lets rapid repeated taps through only once.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MaMaMiMenseLengthClick extends DebouncingOnClickListener {
  private final RegisterPerMaMaMiActivity activity;

  public MaMaMiMenseLengthClick(RegisterPerMaMaMiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.changeMenseLength();
  }
}
