/*
 * Debounced click listener for the guide illustration; it passes the view to
 * PhotoAlbumSettingActivity.onViewClick, whose branch for that id does nothing.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PhotoClickListener extends DebouncingOnClickListener {
  private final PhotoAlbumSettingActivity activity;

  public PhotoClickListener(PhotoAlbumSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClick(view);
  }
}
