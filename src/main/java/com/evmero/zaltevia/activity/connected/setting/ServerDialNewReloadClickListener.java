/*
 * Routes clicks on the dial list screen's reload button to the activity's onLoadBut, while the
 * debouncing base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ServerDialNewReloadClickListener extends DebouncingOnClickListener {
  public final ServerDialNewActivity activity;

  public ServerDialNewReloadClickListener(ServerDialNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onLoadBut();
  }
}
