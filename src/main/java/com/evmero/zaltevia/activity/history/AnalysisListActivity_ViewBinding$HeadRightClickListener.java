/*
 * Forwards clicks on the header's right-hand view to AnalysisListActivity.onClick. The
 * DebouncingOnClickListener base ignores rapid repeat clicks, and the activity stays referenced
 * until the listener is detached.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AnalysisListActivity_ViewBinding$HeadRightClickListener extends DebouncingOnClickListener
{
  public final AnalysisListActivity activity;

  public AnalysisListActivity_ViewBinding$HeadRightClickListener(AnalysisListActivity paramAnalysisListActivity)
  {
    this.activity = paramAnalysisListActivity;
  }

  @Override
  public final void doClick(View paramView)
  {
    this.activity.onClick();
  }
}
