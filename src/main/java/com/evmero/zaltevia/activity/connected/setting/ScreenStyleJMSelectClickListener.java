/*
 * Forwards clicks on the screen-style select button to the activity's onSelectStyle, after the
 * debouncing base class has filtered out rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ScreenStyleJMSelectClickListener extends DebouncingOnClickListener {
  public final ScreenStyleJMActivity activity;

  public ScreenStyleJMSelectClickListener(ScreenStyleJMActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onSelectStyle();
  }
}
