/*
 * Click handler that, once its debouncing base class lets a click through, calls onClickRight on
 * the stored activity; the binding attaches it to hrv_top_right and the clicked view is not used.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HRVLorenzHeatViewHistoryActivity_ViewBinding$RightClickListener extends DebouncingOnClickListener {
  public final HRVLorenzHeatViewHistoryActivity activity;

  public HRVLorenzHeatViewHistoryActivity_ViewBinding$RightClickListener(
      HRVLorenzHeatViewHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickRight();
  }
}
