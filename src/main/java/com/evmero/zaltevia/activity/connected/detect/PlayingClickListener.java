/*
 * Calls playing on the stored EcgG01DetectActivity when the bound view is clicked, with repeat
 * taps filtered by the debouncing base class.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayingClickListener extends DebouncingOnClickListener {
  public final EcgG01DetectActivity activity;

  public PlayingClickListener(EcgG01DetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.playing();
  }
}
