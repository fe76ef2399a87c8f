/*
 * Handles debounced clicks on the head image on the right; it drops the view argument and calls
 * the activity's no-argument onClick.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadRightClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public HeadRightClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClick();
  }
}
