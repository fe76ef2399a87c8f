/*
 * Forwards each debounced click to SportFragment.onViewClicks; SportFragment_ViewBinding attaches
 * it to the tvSportClimbing text.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvSportClimbingClick extends DebouncingOnClickListener {
  public final SportFragment fragment;

  public TvSportClimbingClick(SportFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicks(view);
  }
}
