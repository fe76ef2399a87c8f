/*
 * Forwards a debounced click on the left review image to EcgDetectActivity.leftLevel; the ECG
 * binding attaches it and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgReviewLeftClickListener extends DebouncingOnClickListener {
  public final EcgDetectActivity target;

  public EcgReviewLeftClickListener(EcgDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.leftLevel();
  }
}
