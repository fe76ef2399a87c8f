/*
 * Forwards a debounced click on the low-oxygen glossary trigger to showGlossary on the held
 * activity, passing the tapped view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LowOxygenGlossaryClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public LowOxygenGlossaryClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showGlossary(view);
  }
}
