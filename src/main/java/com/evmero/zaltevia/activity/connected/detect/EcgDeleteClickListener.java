/*
 * Forwards a debounced click on the end-state delete button to EcgDetectActivity.saveAndDelete;
 * the ECG binding registers it and later detaches it.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDeleteClickListener extends DebouncingOnClickListener {
  public final EcgDetectActivity target;

  public EcgDeleteClickListener(EcgDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.saveAndDelete();
  }
}
