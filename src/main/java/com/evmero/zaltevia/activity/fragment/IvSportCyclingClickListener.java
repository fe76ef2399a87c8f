/*
 * Passes clicks on its view on to the fragment's onViewClicks, after the debouncing base has
 * filtered out rapid repeat taps.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IvSportCyclingClickListener extends DebouncingOnClickListener {
  public final SportFragmentBackup target;

  public IvSportCyclingClickListener(SportFragmentBackup target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onViewClicks(view);
  }
}
