/*
 * Forwards a debounced click on the transfer button to the activity's onPhotoTransfer, so rapid
 * repeated taps are filtered by the base class.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TransferClickListener extends DebouncingOnClickListener {
  public final PhotoAlbumTransferActivity target;

  public TransferClickListener(PhotoAlbumTransferActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onPhotoTransfer(view);
  }
}
