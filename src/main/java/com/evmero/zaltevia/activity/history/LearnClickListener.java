/*
 * Forwards a debounced click on the learn row to MetoHistoryActivity.onToLearnMetoClick, so a
 * quick double tap runs it once.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LearnClickListener extends DebouncingOnClickListener {
  public final MetoHistoryActivity target;

  public LearnClickListener(MetoHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onToLearnMetoClick();
  }
}
