/*
 * Forwards a debounced click on the end-state play image to EcgDetectActivity.playing; the ECG
 * binding registers it and removes it in unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgPlayClickListener extends DebouncingOnClickListener {
  public final EcgDetectActivity target;

  public EcgPlayClickListener(EcgDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.playing();
  }
}
