/*
 * Forwards each debounced click to SportFragment.onViewClicks; SportFragment_ViewBinding attaches
 * it to the ivSportClimbing image.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IvSportClimbingClick extends DebouncingOnClickListener {
  public final SportFragment fragment;

  public IvSportClimbingClick(SportFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicks(view);
  }
}
