/*
 * Hands each debounced click on its view to the fragment's shared onViewClicks handler, which
 * sorts the views out by id.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvSportRunningClickListener extends DebouncingOnClickListener {
  public final SportFragmentBackup target;

  public TvSportRunningClickListener(SportFragmentBackup target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onViewClicks(view);
  }
}
