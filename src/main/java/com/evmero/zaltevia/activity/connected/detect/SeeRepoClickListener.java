/*
 * Forwards a debounced click to seeRepo on the held EcgG01DetectActivity; the binding removes it
 * from the view during unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SeeRepoClickListener extends DebouncingOnClickListener {
  public final EcgG01DetectActivity activity;

  public SeeRepoClickListener(EcgG01DetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.seeRepo();
  }
}
