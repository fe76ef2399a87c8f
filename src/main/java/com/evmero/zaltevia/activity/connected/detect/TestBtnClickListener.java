/*
 * Forwards a debounced click on the multi-lead test button to onTestBtnClick of the
 * EcgMultiLeadDetectActivity given to the constructor.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TestBtnClickListener extends DebouncingOnClickListener {
  public final EcgMultiLeadDetectActivity activity;

  public TestBtnClickListener(EcgMultiLeadDetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onTestBtnClick();
  }
}
