/*
 * Routes a debounced click to the ECG detail activity's onLand(); the binding attaches it to the
 * ecg_detail_screen_small image view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LandClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01DiagnosisActivity target;

  public LandClickListener(EcgDetailG01DiagnosisActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onLand();
  }
}
