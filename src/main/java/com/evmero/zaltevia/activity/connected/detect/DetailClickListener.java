/*
 * Forwards a debounced click to onDetailClick of the EcgMultiLeadDetectActivity given at
 * construction; the binding attaches it to the detail text view.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DetailClickListener extends DebouncingOnClickListener {
  public final EcgMultiLeadDetectActivity activity;

  public DetailClickListener(EcgMultiLeadDetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onDetailClick();
  }
}
