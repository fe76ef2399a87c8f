/*
 * Forwards debounced clicks from the view the binding attaches it to (nightturn_item1) to
 * NightTurnActivity.OnClickEvent, passing the clicked view unchanged.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NightTurnItemClickListener1 extends DebouncingOnClickListener {
  public final NightTurnActivity activity;

  public NightTurnItemClickListener1(NightTurnActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}
