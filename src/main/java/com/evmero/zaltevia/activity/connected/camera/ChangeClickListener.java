/*
 * Forwards debounced clicks on the switch-camera button to CameraActivity.onCamerOnclick, which
 * branches on the view id. Rapid repeat clicks are dropped.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ChangeClickListener extends DebouncingOnClickListener {
  public final CameraActivity activity;

  public ChangeClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onCamerOnclick(view);
  }
}
