package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on head_img_right to the activity's no-argument onClick; quick repeats are ignored.
 */
public final class EcgDetect_1182_5515HeadRightClickListener extends DebouncingOnClickListener {
  public final EcgDetect_1182_5515_Activity activity;

  public EcgDetect_1182_5515HeadRightClickListener(EcgDetect_1182_5515_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClick();
  }
}
