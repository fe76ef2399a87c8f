/*
 * Forwards a debounced click on the right review image to EcgDetectActivity.leftRight; the ECG
 * binding attaches it and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgReviewRightClickListener extends DebouncingOnClickListener {
  public final EcgDetectActivity target;

  public EcgReviewRightClickListener(EcgDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.leftRight();
  }
}
