/*
 * Handles debounced clicks on the remind layout; it ignores the tapped view and calls
 * toAnalyRemainBreathbreak on the held activity.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RemindBreathBreakClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public RemindBreathBreakClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.toAnalyRemainBreathbreak();
  }
}
