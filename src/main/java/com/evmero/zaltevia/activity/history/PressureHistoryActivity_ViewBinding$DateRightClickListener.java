/*
 * Passes a click on the bound right arrow to PressureHistoryActivity.onDateLeftRight.
 * DebouncingOnClickListener briefly ignores further clicks after one is handled.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PressureHistoryActivity_ViewBinding$DateRightClickListener extends DebouncingOnClickListener {
  public final PressureHistoryActivity target;

  public PressureHistoryActivity_ViewBinding$DateRightClickListener(PressureHistoryActivity target) {
    super();
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onDateLeftRight();
  }
}
