/*
 * Handles debounced clicks on the sleep glossary trigger by passing the tapped view to
 * showGlossary on the held activity.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SleepGlossaryClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public SleepGlossaryClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showGlossary(view);
  }
}
