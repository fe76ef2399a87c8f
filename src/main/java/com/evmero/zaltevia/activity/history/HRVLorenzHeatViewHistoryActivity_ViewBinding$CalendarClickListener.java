/*
 * Click handler that, once its debouncing base class lets a click through, calls onClickClendar on
 * the activity it was built with; the binding attaches it to the hrv_top_clendar view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HRVLorenzHeatViewHistoryActivity_ViewBinding$CalendarClickListener extends DebouncingOnClickListener {
  public final HRVLorenzHeatViewHistoryActivity activity;

  public HRVLorenzHeatViewHistoryActivity_ViewBinding$CalendarClickListener(
      HRVLorenzHeatViewHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickClendar();
  }
}
