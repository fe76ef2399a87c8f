/*
 * Forwards a debounced click to AlarmActivity.OnClickEvent, passing the clicked view; the binding
 * attaches it to the first alarm toggle.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AlarmToggle1ClickListener extends DebouncingOnClickListener {
  public final AlarmActivity activity;

  public AlarmToggle1ClickListener(AlarmActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}
