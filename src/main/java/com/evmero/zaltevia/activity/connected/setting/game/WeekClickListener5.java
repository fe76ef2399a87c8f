package com.evmero.zaltevia.activity.connected.setting.game;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the Friday view to the activity. Rapid repeat taps are debounced.
 */
public final class WeekClickListener5 extends DebouncingOnClickListener {
  public final GameTimeEditOrAddActivity target;

  public WeekClickListener5(GameTimeEditOrAddActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onWeekListClick(view);
  }
}
