/*
 * Routes a debounced click on ecg_detail_stop to the activity's onStop, passing the clicked view;
 * unbind() removes it from that view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StopClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01DiagnosisActivity target;

  public StopClickListener(EcgDetailG01DiagnosisActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onStop(view);
  }
}
