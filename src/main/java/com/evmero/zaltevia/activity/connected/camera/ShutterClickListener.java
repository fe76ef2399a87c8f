/*
 * Forwards debounced clicks on the shutter button to CameraActivity.onCamerOnclick, which calls
 * takePhoto. Rapid repeat clicks are dropped.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShutterClickListener extends DebouncingOnClickListener {
  public final CameraActivity activity;

  public ShutterClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onCamerOnclick(view);
  }
}
