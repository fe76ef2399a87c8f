/*
 * Routes a debounced click to EcgG01DetectActivity.leftLevel on the activity passed at
 * construction; the binding sets it on the left review arrow.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftLevelClickListener extends DebouncingOnClickListener {
  public final EcgG01DetectActivity activity;

  public LeftLevelClickListener(EcgG01DetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.leftLevel();
  }
}
