/*
 * Debounced click handler that the binding attaches to head_img_right. Each accepted tap calls
 * onClick on the bound PTTDetect3220_5515NewActivity, and ButterKnife's base class drops rapid
 * repeat taps.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PTTDetect3220_5515NewActivity_ViewBinding$HeadRightClickListener extends DebouncingOnClickListener {
  public final PTTDetect3220_5515NewActivity activity;

  public PTTDetect3220_5515NewActivity_ViewBinding$HeadRightClickListener(PTTDetect3220_5515NewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick();
  }
}
