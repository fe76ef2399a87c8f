/*
 * Forwards clicks on the body-temperature button, with the clicked view, to the activity's shared
 * onTP4ButtonsClick handler, after Butter Knife's debouncing base class filters rapid repeat
 * clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BodyTempClickListener extends DebouncingOnClickListener {
  public final TemptureHistoryActivity activity;

  public BodyTempClickListener(TemptureHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onTP4ButtonsClick(view);
  }
}
