/*
 * Debounced click listener for the multiple-image transfer button; it hands the tapped view to
 * PhotoAlbumSettingActivity.onViewClick, which branches on the view id.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MultipleClickListener extends DebouncingOnClickListener {
  private final PhotoAlbumSettingActivity activity;

  public MultipleClickListener(PhotoAlbumSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClick(view);
  }
}
