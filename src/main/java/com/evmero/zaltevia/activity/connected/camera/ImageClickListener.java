/*
 * Forwards debounced clicks on the thumbnail to CameraActivity.onCamerOnclick, which opens the
 * photo wall for that id. Rapid repeat clicks are dropped.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ImageClickListener extends DebouncingOnClickListener {
  public final CameraActivity activity;

  public ImageClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onCamerOnclick(view);
  }
}
