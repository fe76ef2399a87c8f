/*
 * Forwards a debounced click on the see-report button to EcgDetectActivity.seeRepo; the ECG
 * binding attaches it and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgSeeReportClickListener extends DebouncingOnClickListener {
  public final EcgDetectActivity target;

  public EcgSeeReportClickListener(EcgDetectActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.seeRepo();
  }
}
