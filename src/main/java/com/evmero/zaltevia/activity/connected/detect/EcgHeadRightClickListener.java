/*
 * Forwards a debounced click on the header's right image, head_img_right, to
 * EcgDetectActivity.onClick; the ECG binding registers and detaches it.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgHeadRightClickListener extends DebouncingOnClickListener {
  public final EcgDetectActivity target;

  public EcgHeadRightClickListener(EcgDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onClick();
  }
}
