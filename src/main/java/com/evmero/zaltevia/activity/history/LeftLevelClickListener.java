/*
 * Routes a debounced click to the ECG detail activity's leftLevel(); the binding attaches it to
 * the ecg_detail_speed_left view, which has no field.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftLevelClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01DiagnosisActivity target;

  public LeftLevelClickListener(EcgDetailG01DiagnosisActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.leftLevel();
  }
}
