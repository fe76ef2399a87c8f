/*
 * Passes a click on the bound left arrow to PressureHistoryActivity.onDateLeftClick.
 * DebouncingOnClickListener briefly ignores further clicks after one is handled.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PressureHistoryActivity_ViewBinding$DateLeftClickListener extends DebouncingOnClickListener {
  public final PressureHistoryActivity target;

  public PressureHistoryActivity_ViewBinding$DateLeftClickListener(PressureHistoryActivity target) {
    super();
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onDateLeftClick();
  }
}
