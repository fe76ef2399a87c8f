/*
 * Forwards a debounced click to BreathDetectActivity.onClick; the breath binding attaches it to
 * the header's right image, head_img_right.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BreathHeadRightClickListener extends DebouncingOnClickListener {
  public final BreathDetectActivity target;

  public BreathHeadRightClickListener(BreathDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onClick();
  }
}
