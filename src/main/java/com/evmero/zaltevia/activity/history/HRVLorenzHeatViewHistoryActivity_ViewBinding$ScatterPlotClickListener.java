/*
 * Click handler for tvScatterPlot that, once its debouncing base class lets a click through,
 * passes the clicked view to onHRVChatClick, the same method the heat-plot listener calls with its
 * own view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HRVLorenzHeatViewHistoryActivity_ViewBinding$ScatterPlotClickListener extends DebouncingOnClickListener {
  public final HRVLorenzHeatViewHistoryActivity activity;

  public HRVLorenzHeatViewHistoryActivity_ViewBinding$ScatterPlotClickListener(
      HRVLorenzHeatViewHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onHRVChatClick(view);
  }
}
