/*
 * Click handler that, once its debouncing base class lets a click through, calls showLoruzi on the
 * stored activity; the binding attaches it to hrv_type_lorenz and the clicked view is not used.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HRVLorenzHeatViewHistoryActivity_ViewBinding$LorenzClickListener extends DebouncingOnClickListener {
  public final HRVLorenzHeatViewHistoryActivity activity;

  public HRVLorenzHeatViewHistoryActivity_ViewBinding$LorenzClickListener(
      HRVLorenzHeatViewHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.showLoruzi();
  }
}
