/*
 * Routes clicks on the dial list screen's back icon to the activity's finishActivity, with the
 * debouncing base class dropping rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ServerDialNewBackClickListener extends DebouncingOnClickListener {
  public final ServerDialNewActivity activity;

  public ServerDialNewBackClickListener(ServerDialNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.finishActivity();
  }
}
