/*
 * Calls EcgDetailG01Activity.onStop with the clicked view, unlike most of the other handlers here,
 * which pass no arguments; debouncing is inherited.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailG01StopClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01Activity target;

  public EcgDetailG01StopClickListener(EcgDetailG01Activity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onStop(view);
  }
}
