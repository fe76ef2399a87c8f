/*
 * Routes debounced clicks on the night-turn submit button to NightTurnActivity.OnClickEvent, the
 * same handler the two items use, passing the view along.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NightTurnSubmitClickListener extends DebouncingOnClickListener {
  public final NightTurnActivity activity;

  public NightTurnSubmitClickListener(NightTurnActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}
