/*
 * Click handler for tvHeatPlot that, once its debouncing base class lets a click through, passes
 * the clicked view to onHRVChatClick, the same method the scatter-plot listener calls with its own
 * view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HRVLorenzHeatViewHistoryActivity_ViewBinding$HeatPlotClickListener extends DebouncingOnClickListener {
  public final HRVLorenzHeatViewHistoryActivity activity;

  public HRVLorenzHeatViewHistoryActivity_ViewBinding$HeatPlotClickListener(
      HRVLorenzHeatViewHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onHRVChatClick(view);
  }
}
