/*
 * Forwards a debounced click from the breath-break glossary trigger to the held activity's
 * showGlossary, passing the clicked view to that shared handler.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BreathBreakGlossaryClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public BreathBreakGlossaryClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showGlossary(view);
  }
}
