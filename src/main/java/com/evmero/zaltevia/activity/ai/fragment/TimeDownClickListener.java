/*
 * Routes debounced clicks on the time-down item to the fragment's shared onViewClick, passing the
 * view that fired.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TimeDownClickListener extends DebouncingOnClickListener {
  public final PrilaBexFragment fragment;

  public TimeDownClickListener(PrilaBexFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View p0) {
    fragment.onViewClick(p0);
  }
}
