/*
 * Debounced click listener that forwards a tap on the header back area to
 * PhotoAlbumSettingActivity.back(), which finishes the screen.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
  private final PhotoAlbumSettingActivity activity;

  public BackClickListener(PhotoAlbumSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
