/*
 * Routes clicks on the dial history screen's back icon to the activity's finishActivity, with the
 * debouncing base class ignoring rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ServerHistoryDialBackClickListener extends DebouncingOnClickListener {
  public final ServerHistoryDialActivity activity;

  public ServerHistoryDialBackClickListener(ServerHistoryDialActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.finishActivity();
  }
}
