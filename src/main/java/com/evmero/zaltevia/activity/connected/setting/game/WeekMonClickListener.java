/*
 * Forwards Monday taps to GameTimeEditOrAddActivity.onWeekListClick. DebouncingOnClickListener
 * filters rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeekMonClickListener extends DebouncingOnClickListener {
  public final GameTimeEditOrAddActivity target;

  public WeekMonClickListener(GameTimeEditOrAddActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onWeekListClick(view);
  }
}
