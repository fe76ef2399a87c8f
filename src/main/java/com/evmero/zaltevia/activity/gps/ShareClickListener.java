/*
 * Click listener that calls GoogleMapActivity.onClick; the view binding attaches it to the
 * head_gps_img_right image, and the base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareClickListener extends DebouncingOnClickListener {
  public final GoogleMapActivity activity;

  public ShareClickListener(GoogleMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClick();
  }
}
