/*
 * Forwards a debounced click to BreathDetectActivity.onClickDetect; the breath binding attaches it
 * to the start button, breath_detect_but.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BreathDetectClickListener extends DebouncingOnClickListener {
  public final BreathDetectActivity target;

  public BreathDetectClickListener(BreathDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onClickDetect();
  }
}
