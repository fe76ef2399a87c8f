/*
 * Forwards clicks on the start button to the fragment's onViewClicks, which begins the network and
 * permission checks once the debouncing base lets a click through.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StartGpsSportClickListener extends DebouncingOnClickListener {
  public final SportFragmentBackup target;

  public StartGpsSportClickListener(SportFragmentBackup target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onViewClicks(view);
  }
}
