/*
 * Forwards debounced clicks from the view the binding attaches it to (longseat_item1) to
 * LongSeatActivity.OnClickEvent, passing the clicked view unchanged.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LongSeatItemClickListener1 extends DebouncingOnClickListener {
  public final LongSeatActivity activity;

  public LongSeatItemClickListener1(LongSeatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}
