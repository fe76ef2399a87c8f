/*
 * Debounced click listener for the single-image transfer button; it passes the view to
 * PhotoAlbumSettingActivity.onViewClick, which starts the battery-check flow.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SignalClickListener extends DebouncingOnClickListener {
  private final PhotoAlbumSettingActivity activity;

  public SignalClickListener(PhotoAlbumSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClick(view);
  }
}
