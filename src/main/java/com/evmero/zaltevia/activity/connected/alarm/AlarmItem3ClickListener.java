/*
 * Forwards a debounced click to AlarmActivity.OnClickEvent, passing the clicked view; the binding
 * attaches it to the third alarm item row.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AlarmItem3ClickListener extends DebouncingOnClickListener {
  public final AlarmActivity activity;

  public AlarmItem3ClickListener(AlarmActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}
