package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Calls onClick for head_img_right, the only click target without an activity field.
 */
public final class EcgG01DetectHeadRightClickListener extends DebouncingOnClickListener {
  public final EcgG01DetectActivity activity;

  public EcgG01DetectHeadRightClickListener(EcgG01DetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick();
  }
}
