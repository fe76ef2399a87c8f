/*
 * Sends clicks on the right date arrow to AnalysisListActivity.onClickRight. The debouncing base
 * drops quick repeat taps, and the view holds the activity through this listener until unbind
 * removes it.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AnalysisListActivity_ViewBinding$RightClickListener extends DebouncingOnClickListener
{
  public final AnalysisListActivity activity;

  public AnalysisListActivity_ViewBinding$RightClickListener(AnalysisListActivity paramAnalysisListActivity)
  {
    this.activity = paramAnalysisListActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.onClickRight();
  }
}
