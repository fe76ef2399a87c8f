/*
 * Routes a tap on its view to ShowBackActivity.cbTitleFunctionType; the ButterKnife base class
 * drops repeat taps that arrive before its posted re-enable runs.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowBackCbTitleClickListener extends DebouncingOnClickListener {
  public final ShowBackActivity activity;

  public ShowBackCbTitleClickListener(ShowBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.cbTitleFunctionType();
  }
}
