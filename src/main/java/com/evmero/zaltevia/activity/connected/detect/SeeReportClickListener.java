/*
 * Forwards a click on the bound view to the activity's seeRepo method, after ButterKnife's
 * debouncing base class has filtered out repeated clicks.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SeeReportClickListener extends DebouncingOnClickListener {
  public final EcgDetectE_1182_5515Activity activity;

  public SeeReportClickListener(EcgDetectE_1182_5515Activity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.seeRepo();
  }
}
