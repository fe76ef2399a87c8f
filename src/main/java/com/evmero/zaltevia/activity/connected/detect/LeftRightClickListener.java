/*
 * Routes a debounced click on the right review view to EcgG01DetectActivity.leftRight, using the
 * activity given to the constructor.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftRightClickListener extends DebouncingOnClickListener {
  public final EcgG01DetectActivity activity;

  public LeftRightClickListener(EcgG01DetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.leftRight();
  }
}
