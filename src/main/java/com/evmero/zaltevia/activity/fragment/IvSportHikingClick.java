/*
 * Forwards each debounced click to SportFragment.onViewClicks; SportFragment_ViewBinding attaches
 * it to the ivSportHiking image.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IvSportHikingClick extends DebouncingOnClickListener {
  public final SportFragment fragment;

  public IvSportHikingClick(SportFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicks(view);
  }
}
