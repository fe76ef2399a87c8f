/*
 * Forwards clicks on its view to AnalysisListActivity.onClickClendar. ButterKnife's
 * DebouncingOnClickListener base drops rapid repeat clicks before doClick runs. The view keeps the
 * activity reachable through this listener until unbind clears it.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AnalysisListActivity_ViewBinding$CalendarClickListener extends DebouncingOnClickListener
{
  public final AnalysisListActivity activity;

  public AnalysisListActivity_ViewBinding$CalendarClickListener(AnalysisListActivity paramAnalysisListActivity)
  {
    this.activity = paramAnalysisListActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.onClickClendar();
  }
}
