/*
 * Forwards a debounced click on the sleep breath-break glossary trigger to the held activity's
 * showGlossary, passing the tapped view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SleepBreathBreakGlossaryClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public SleepBreathBreakGlossaryClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showGlossary(view);
  }
}
