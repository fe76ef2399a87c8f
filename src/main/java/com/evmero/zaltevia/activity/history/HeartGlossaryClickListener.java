/*
 * Forwards a debounced click on the heart glossary trigger to the held activity's showGlossary,
 * passing the tapped view along.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeartGlossaryClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public HeartGlossaryClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showGlossary(view);
  }
}
