/*
 * Sends clicks on ServerJLDialNewActivity's reload button to its onLoadBut method, after the
 * debouncing base class has filtered out rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ServerJLDialNewReloadClickListener extends DebouncingOnClickListener {
  public final ServerJLDialNewActivity activity;

  public ServerJLDialNewReloadClickListener(ServerJLDialNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onLoadBut();
  }
}
