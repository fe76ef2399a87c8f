/*
 * Handles debounced clicks on the OSAHS glossary trigger, handing the tapped view to showGlossary
 * on the held activity.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OsahsGlossaryClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public OsahsGlossaryClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showGlossary(view);
  }
}
