/*
 * Routes a debounced click to the ECG detail activity's onExpandClick, passing the clicked view
 * along; the binding attaches it to the expand image.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExpandClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01DiagnosisActivity target;

  public ExpandClickListener(EcgDetailG01DiagnosisActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onExpandClick(view);
  }
}
