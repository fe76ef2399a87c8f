/*
 * Forwards Tuesday taps to GameTimeEditOrAddActivity.onWeekListClick. DebouncingOnClickListener
 * filters rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeekTueClickListener extends DebouncingOnClickListener {
  public final GameTimeEditOrAddActivity target;

  public WeekTueClickListener(GameTimeEditOrAddActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onWeekListClick(view);
  }
}
