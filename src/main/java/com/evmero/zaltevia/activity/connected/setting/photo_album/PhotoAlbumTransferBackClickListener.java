/*
 * Holds the transfer activity and calls its back() for each header tap that the debouncing base
 * class lets through. It keeps no other state.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes header back taps to back(), with the same debouncing.
 */
public final class PhotoAlbumTransferBackClickListener extends DebouncingOnClickListener {
  public final PhotoAlbumTransferActivity target;

  public PhotoAlbumTransferBackClickListener(PhotoAlbumTransferActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.back();
  }
}
